/*
 * Converts between dp and px by the display density, rounding to the nearest whole pixel. At
 * density 2.75, 10 dp becomes 27.5 and is rounded to 28 px. 28 px converts back to 10 dp.
 */
package com.sydato.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and screen pixels.
 */
public class DimensionUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
