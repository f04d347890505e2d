package com.sydato.chameleon.core;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StyleRes;
import androidx.core.widget.ImageViewCompat;

/**
 * Applies a style's attributes to a view at run time: its minimum size and, for images, the tint.
 */
public class StyleUtil {

    private static final int[] ATTRS = {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.tint};

    public static void setStyle(View view, @StyleRes int style) {
        TypedArray a = view.getContext().obtainStyledAttributes(style, ATTRS);
        view.setMinimumWidth(a.getDimensionPixelSize(0, view.getMinimumWidth()));
        view.setMinimumHeight(a.getDimensionPixelSize(1, view.getMinimumHeight()));
        if (view instanceof ImageView && a.hasValue(2)) {
            ImageViewCompat.setImageTintList((ImageView) view, a.getColorStateList(2));
        }
        a.recycle();
    }
}
