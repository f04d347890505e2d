/*
 * Titles a collapsing toolbar with a space's name and hands the space to the hero child when that
 * child is a HomeHeaderImageView. The constructor registers a HomeCollapsingToolbarInsetsListener
 * on this view. applyWindowInsets pads the top by the system window inset. Each layout pass
 * recomputes maxOffset from the current height. The hero lookup happens in onFinishInflate, so
 * setSpace reaches the image only after inflation is done. isNormal and isGuidebookSpace are
 * helpers for subclasses.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sydato.android.R;
import com.sydato.persistence.Space;
import com.sydato.persistence.buildType.Build;
import com.sydato.ui.util.AppThemeUtil;

/**
 * The Explore header: the space's name over its hero image (child @id/hero), collapsing to the
 * toolbar. maxOffset is the collapse range in px.
 */
public class BaseHomeCollapsingToolbar extends CollapsingToolbarLayout {

    /**
     * Null until onFinishInflate runs, or when the layout has no R.id.hero child; in both cases
     * setSpace only sets the title.
     */
    protected View hero;
    /**
     * Example: a 300 px tall header with a 56 px minimum height gives 244.
     */
    protected int maxOffset;

    public BaseHomeCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new HomeCollapsingToolbarInsetsListener(this));
    }

    protected boolean isNormal() {
        return Build.isNormal(getContext());
    }

    protected boolean isGuidebookSpace(Space space) {
        return AppThemeUtil.isGuidebookSpace(getContext(), space);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hero = findViewById(R.id.hero);
    }

    public void setSpace(Space space) {
        setTitle(space.getName());
        // The instanceof test is false for a null hero, so a missing hero child is skipped without
        // error.
        if (hero instanceof HomeHeaderImageView) {
            ((HomeHeaderImageView) hero).setSpace(space);
        }
    }

    /**
     * The header's content starts below the status bar.
     */
    public void applyWindowInsets(View view, WindowInsetsCompat insets) {
        setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so getHeight reflects the bounds just laid out.
        maxOffset = getHeight() - ViewCompat.getMinimumHeight(this);
    }
}
