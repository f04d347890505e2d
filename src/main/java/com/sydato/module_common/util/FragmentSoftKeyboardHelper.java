package com.sydato.module_common.util;

import android.view.View;

/**
 * A SoftKeyboardHelper on a fragment's root view; it stops watching when the view leaves the
 * window.
 */
public class FragmentSoftKeyboardHelper extends SoftKeyboardHelper {

    public FragmentSoftKeyboardHelper(final View root, Listener listener) {
        super(root, listener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(FragmentSoftKeyboardHelper.this);
            }
        });
    }
}
