/*
 * Shows a long toast centred at the bottom of the screen, from either text or a string resource. A
 * null context shows nothing.
 */
package com.sydato.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtil {

    public static void showToastBottom(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // Zero offsets place the toast right at the edge that gravity picks.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showToastBottom(Context context, @StringRes int text) {
        if (context != null) {
            showToastBottom(context, context.getString(text));
        }
    }
}
