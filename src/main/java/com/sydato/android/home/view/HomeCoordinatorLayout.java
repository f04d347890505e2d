package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.sydato.android.R;
import com.sydato.android.home.event.HomeEvent;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeLoadingStartedEvent;
import com.sydato.ui.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A {@link CoordinatorLayout} that blocks move touch events while {@link HomeEvent}s
 * request that scrolling be blocked.
 */
public class HomeCoordinatorLayout extends CoordinatorLayout {
    private int scrollBlockCount = 0;

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same 0.03 adjustment of app_bgd is used by HomeLoadingView, so the two backgrounds
        // match.
        int appBgdColor = ContextCompat.getColor(context, R.color.app_bgd);
        appBgdColor = ColorUtil.lightenOrDarkenColorByAmount(appBgdColor, 0.03f, true);
        setBackgroundColor(appBgdColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is swallowed, so taps and down/up events still reach children while
        // scrolling is blocked.
        if (scrollBlockCount > 0 && ev.getAction() == MotionEvent.ACTION_MOVE) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sticky subscriptions deliver the latest event of each type at registration, so a load
        // that began before attach is still counted. The count starts again from 0, since those
        // events also bring back what was counted before a detach.
        scrollBlockCount = 0;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEvent event) {
        // This is a counter rather than a flag: each blocking event adds one and each non-blocking
        // event removes one, so overlapping requests unblock only when all have ended. It stops at
        // 0, so a completion seen again on re-attach cannot cancel the next load's block.
        scrollBlockCount = Math.max(0, scrollBlockCount + (event.shouldBlockScrolling() ? 1 : -1));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeLoadingStartedEvent event) {
        onEvent((HomeEvent) event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HomeLoadingCompleteEvent event) {
        // Removing the sticky start keeps a later re-registration from counting an already
        // finished load again.
        EventBus.getDefault().removeStickyEvent(HomeLoadingStartedEvent.class);
        onEvent((HomeEvent) event);
    }
}
