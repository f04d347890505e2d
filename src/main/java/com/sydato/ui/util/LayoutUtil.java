package com.sydato.ui.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs code once a view has been laid out.
 */
public class LayoutUtil {

    public interface LayoutListener {
        void onLayout();
    }

    /**
     * The listener runs once, after the view's next layout pass.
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
