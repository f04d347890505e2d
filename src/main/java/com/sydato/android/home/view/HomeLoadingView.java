/*
 * Full-screen placeholder shown while the home feed loads for the first time. The constructor
 * stacks enough CardLoadingView cards to cover the screen height and starts their loading state
 * after the first layout. Sticky EventBus subscriptions, active while attached, show the view for
 * an initial HomeLoadingStartedEvent and hide it on HomeLoadingCompleteEvent. Being sticky, they
 * also replay the latest such events at attach. While visible, the view consumes every touch so
 * the content underneath cannot be used.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sydato.android.R;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeLoadingStartedEvent;
import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;
import com.sydato.ui.util.ColorUtil;
import com.sydato.ui.util.LayoutUtil;
import com.sydato.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A loading view of placeholder cards that is shown while the home feed first loads
 */
public class HomeLoadingView extends FrameLayout implements AppThemeThemeable {
    private List<CardLoadingView> views = new ArrayList<>();

    public HomeLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int appBgdColor = ContextCompat.getColor(context, R.color.app_bgd);
        appBgdColor = ColorUtil.lightenOrDarkenColorByAmount(appBgdColor, 0.03f, true);
        setBackgroundColor(appBgdColor);
        // One more card than whole 216dp slots fit in the screen height. Example: 1920px at
        // density 3 gives 1920 / 648 = 2, plus 1, so 3 cards and no gap at the bottom.
        int numViews = getResources().getDisplayMetrics().heightPixels / DimensionUtil.dpToPx(context, 216) + 1;

        for (int index = 0; index < numViews; index ++) {
            CardLoadingView view = createCardLoadingView(context, attrs, index);
            views.add(view);
            addView(view);
        }
        LayoutUtil.afterLayout(this, new LayoutUtil.LayoutListener() {
            @Override
            public void onLayout() {
                // Cards start loading only after layout, so they have their final sizes when their
                // loading state begins.
                setLoading(true);
            }
        });
        // Clickable, so touches are taken here rather than falling through to views behind.
        setClickable(true);
    }

    private CardLoadingView createCardLoadingView(Context context, AttributeSet attrs, int index) {
        CardLoadingView view = new CardLoadingView(context, attrs);
        ViewGroup.LayoutParams params;
        int cardWidth;
        try {
            cardWidth = (int) getResources().getDimension(R.dimen.app_home_feed_width);
        }
        catch (Resources.NotFoundException e) {
            // A missing app_home_feed_width resource becomes -1, and any value not above 0 picks
            // full width.
            cardWidth = -1;
        }
        params = cardWidth > 0
                ? new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.app_home_feed_width), ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card is pushed down by its index: 16dp, plus 240dp (208dp card plus 32dp spacing)
        // per earlier card. At density 1, index 2 sits at 16 + 240 * 2 = 496px.
        final int marginTop = DimensionUtil.dpToPx(context, 16);
        ((LayoutParams) params).setMargins(0, marginTop + (DimensionUtil.dpToPx(context, 208) + marginTop * 2) * index, 0, 0);
        ((LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // The theme's background replaces the lightened color set in the constructor.
        setBackgroundColor(theme.get(ThemeColor.APP_BGD));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeLoadingStartedEvent event) {
        // Loads that are not the initial one leave the placeholder as it is, so refreshes do not
        // cover the feed.
        if (event.isInitialLoad()) {
            setVisibility(View.VISIBLE);
            setLoading(true);
        }
    }

    public void setLoading(boolean isLoading) {
        for (CardLoadingView view : views) {
            view.setLoading(isLoading);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeLoadingCompleteEvent event) {
        // Hides the view and stops every card's loading state. Being sticky, this also runs at
        // attach if a completion was already posted.
        setVisibility(View.GONE);
        setLoading(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps touches away from the card children.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
