package com.sydato.android.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import com.sydato.models.User;
import com.sydato.ui.util.ColorUtil;

/**
 * Coloured, clickable name spans of the people mentioned in a text.
 */
public class ClickableSpanUtil {

    /** A span for the user's name in the default colour; null when the user has no name to show. */
    public static ClickableSpan getClickableSpanUser(Context context, User user) {
        if (user == null || TextUtils.isEmpty(user.getName(context))) {
            return null;
        }
        return getClickableSpan(context, context.getResources().getColor(com.sydato.android.R.color.card_icon_primary), 1f, false);
    }

    public static ClickableSpan getClickableSpanUser(Context context, User user, @ColorInt int color, float alpha) {
        if (user == null || TextUtils.isEmpty(user.getName(context))) {
            return null;
        }
        return getClickableSpan(context, color, alpha, false);
    }

    /** The text in the colour at the alpha, underlined or not. */
    public static ClickableSpan getClickableSpan(Context context, @ColorInt int color, float alpha, boolean underline) {
        final int spanColor = ColorUtil.adjustAlpha(color, alpha);
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(spanColor);
                paint.setUnderlineText(underline);
            }
        };
    }

    public static void appendClickableSpan(SpannableStringBuilder builder, String text, ClickableSpan span) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
