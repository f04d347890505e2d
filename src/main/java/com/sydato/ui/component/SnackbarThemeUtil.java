package com.sydato.ui.component;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.sydato.ui.R;
import com.sydato.ui.util.AppThemeUtil;

public class SnackbarThemeUtil {

    /** Gives the snackbar's action the app's primary icon colour. */
    public static void themeSnackbar(Context context, @Nullable Snackbar snackbar) {
        if (snackbar != null) {
            snackbar.setActionTextColor(AppThemeUtil.getColor(context, R.color.app_bgd_icon_primary));
        }
    }
}
