package com.sydato.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen and view geometry.
 */
public class DisplayUtil {
    public static int dpToPx(Context context, int dp) {
        return DimensionUtil.dpToPx(context, dp);
    }

    /** The view's top-left corner on the screen, as {x, y}. */
    public static int[] getAbsoluteViewCoords(View view) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);
        return coords;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, for the device's current configuration. */
    public static int getScreenOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
