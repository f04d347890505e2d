package com.sydato.module_common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's window for the soft keyboard: when the visible part of the window shrinks by
 * more than a quarter, the keyboard is taken as shown; when it grows back, as dismissed.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onKeyboardDeployed();

        void onKeyboardDismissed();
    }

    private final View root;
    private final Listener listener;
    private boolean deployed;

    public SoftKeyboardHelper(View root, Listener listener) {
        this.root = root;
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        boolean shown = height > 0 && height - visible.height() > height / 4;
        if (shown != deployed) {
            deployed = shown;
            if (shown) {
                listener.onKeyboardDeployed();
            } else {
                listener.onKeyboardDismissed();
            }
        }
    }
}
