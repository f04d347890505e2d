/*
 * Recolours a Material snackbar in place: its background, and the text of the library's
 * snackbar_text view, using colours taken from AppThemeUtil.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.sydato.android.R;
import com.sydato.ui.util.AppThemeUtil;

/**
 * Gives snackbars the app's (theme-aware) colours.
 */
public class SnackbarThemeUtil {

    public static void themeSnackbar(Context context, Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(AppThemeUtil.getColor(context, R.color.toast_bgd));
        // The text view is found by the Material library's own ID for the snackbar message.
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setTextColor(AppThemeUtil.getColor(context, R.color.toast_text_main));
    }
}
