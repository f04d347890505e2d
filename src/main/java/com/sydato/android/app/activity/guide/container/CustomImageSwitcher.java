/*
 * Sets up an ImageSwitcher entirely in code, so a layout can declare it with no children. The
 * factory supplies both image views, and the animations fade the old image out while the new one
 * fades in.
 */
package com.sydato.android.app.activity.guide.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

/**
 * An ImageSwitcher that makes its own two image views and cross-fades between them.
 */
public class CustomImageSwitcher extends ImageSwitcher {

    public CustomImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewSwitcher calls the factory twice inside setFactory, once for each of its two
        // children.
        setFactory(() -> {
            ImageView view = new ImageView(getContext());
            // FIT_CENTER shows the whole image, letterboxed inside the switcher.
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }
}
