package com.sydato.ui.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutUtil {

    public interface LayoutListener {
        void onLayout();
    }

    /**
     * Runs the listener once, after the view's next layout.
     */
    public static void afterLayout(final View view, final LayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onLayout();
            }
        });
    }
}
