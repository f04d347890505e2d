package com.sydato.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sydato.ui.R;

/**
 * Covers an activity with a translucent layer of its app background colour while a modal shows
 * over it, in place of the window's grey dim.
 */
public class DimBackgroundUtil {
    /** Tag of the dim layer in the activity's decor view. */
    public static final String DIM_TAG = "app_bgd_dim";
    private static final float DIM_ALPHA = 0.8f;

    public static void applyAppBgdDim(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(DIM_TAG) != null) {
            return;
        }
        View dim = new View(activity);
        dim.setTag(DIM_TAG);
        dim.setBackgroundColor(ColorUtil.adjustAlpha(AppThemeUtil.getColor(activity, R.color.app_bgd), DIM_ALPHA));
        decor.addView(dim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void clearDim(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View dim = decor.findViewWithTag(DIM_TAG);
        if (dim != null) {
            decor.removeView(dim);
        }
    }
}
