package com.sydato.chameleon.core;

import androidx.annotation.ColorInt;

import com.sydato.chameleon.Mode;

/**
 * Derives the colours of a themed view's states from one theme colour.
 */
public class ColorUtil {
    @ColorInt
    public static int processColor(@ColorInt int color, Mode mode, float amount) {
        switch (mode) {
            case ALPHA:
                return com.sydato.ui.util.ColorUtil.applyAlpha(color, Math.round(amount * 255));
            case AUTO:
            default:
                return com.sydato.ui.util.ColorUtil.lightenOrDarkenColorByAmount(color, amount, true);
        }
    }
}
