package com.sydato.android.util;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * Helpers for showing values in views.
 */
public class ViewUtils {

    /**
     * Shows the text in textColor; an empty text leaves the view empty with the placeholder as
     * its hint, in placeholderColor.
     */
    public static void setViewText(TextView view, String text, String placeholder,
                                   @ColorInt int textColor, @ColorInt int placeholderColor) {
        view.setHint(placeholder);
        view.setHintTextColor(placeholderColor);
        view.setTextColor(textColor);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
