package com.sydato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that survives the pointer-index errors DrawerLayout throws on some multi-touch
 * gestures, and lets a listener take the back key while a drawer is open.
 */
public class HackyDrawerLayout extends DrawerLayout {

    public interface Listener {
        boolean onBackPressed(@Nullable HackyDrawerLayout layout);
    }

    private Listener listener;

    public HackyDrawerLayout(Context context) {
        super(context);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Closes the open drawer when the listener takes the back key; false when no drawer is open.
     */
    public boolean onBackPressed() {
        if (!isDrawerOpen(GravityCompat.START) || listener == null || !listener.onBackPressed(this)) {
            return false;
        }
        closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
