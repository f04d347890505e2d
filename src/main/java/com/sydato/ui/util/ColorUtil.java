package com.sydato.ui.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public class ColorUtil {
    /** Colours whose perceived brightness (0..1) is above this count as bright. */
    private static final float BRIGHT_THRESHOLD = 0.5f;

    /** Scales the colour's alpha by factor (0..1). */
    @ColorInt
    public static int adjustAlpha(@ColorInt int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Replaces the colour's alpha with alpha (0..255). */
    @ColorInt
    public static int applyAlpha(@ColorInt int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** A percentage (0..100) on the 0..255 alpha scale. */
    public static int percentTo255Scale(int percent) {
        return Math.round(percent * 255 / 100f);
    }

    /** Multiplies the red, green and blue channels by factor, so 0.9 gives a colour 10% darker. */
    @ColorInt
    public static int darken(@ColorInt int color, float factor) {
        return Color.argb(Color.alpha(color),
                clamp(Math.round(Color.red(color) * factor)),
                clamp(Math.round(Color.green(color) * factor)),
                clamp(Math.round(Color.blue(color) * factor)));
    }

    public static boolean isBright(@ColorInt int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness > BRIGHT_THRESHOLD;
    }

    /**
     * Lowers the HSV value by amount (0..1). With keepAlpha false the result is opaque.
     */
    @ColorInt
    public static int darkenColorByAmount(@ColorInt int color, float amount, boolean keepAlpha) {
        return shiftValue(color, -amount, keepAlpha);
    }

    /**
     * Raises the HSV value by amount (0..1); a colour already at full value is moved towards white
     * instead. With keepAlpha false the result is opaque.
     */
    @ColorInt
    public static int lightenColorByAmount(@ColorInt int color, float amount, boolean keepAlpha) {
        return shiftValue(color, amount, keepAlpha);
    }

    /** Darkens a bright colour and lightens a dark one, so the result stands out from it. */
    @ColorInt
    public static int lightenOrDarkenColorByAmount(@ColorInt int color, float amount, boolean keepAlpha) {
        return isBright(color)
                ? darkenColorByAmount(color, amount, keepAlpha)
                : lightenColorByAmount(color, amount, keepAlpha);
    }

    private static int shiftValue(int color, float amount, boolean keepAlpha) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float value = hsv[2] + amount;
        if (value > 1f) {
            // No headroom left in value: take the rest out of the saturation, towards white.
            hsv[1] = Math.max(0f, hsv[1] - (value - 1f));
            value = 1f;
        }
        hsv[2] = Math.max(0f, value);
        return Color.HSVToColor(keepAlpha ? Color.alpha(color) : 255, hsv);
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
