package com.sydato.ui.themeable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.sydato.ui.component.ComponentEditText;
import com.sydato.util.DimensionUtil;

/**
 * A ComponentEditText whose hint and cursor colours can be set.
 */
public class GBComponentEditText extends ComponentEditText {
    private static final float CURSOR_WIDTH_DP = 2f;

    public GBComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorHint(@ColorInt int color) {
        setHintTextColor(color);
    }

    /** A solid cursor of this colour; a custom cursor drawable needs API 29, earlier ones keep theirs. */
    public void setCursorColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(DimensionUtil.dpToPx(getContext(), CURSOR_WIDTH_DP), 0);
            setTextCursorDrawable(cursor);
        }
    }
}
