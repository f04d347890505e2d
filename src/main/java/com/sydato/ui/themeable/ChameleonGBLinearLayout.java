/*
 * A LinearLayout whose applyTheme paints its background with the theme's ROW_BGD colour.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

/**
 * A row laid out in a line, on the theme's row background.
 */
public class ChameleonGBLinearLayout extends LinearLayout implements AppThemeThemeable {

    public ChameleonGBLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // A background that is not a plain colour, such as a shape from XML, is replaced by a
        // plain colour.
        setBackgroundColor(theme.get(ThemeColor.ROW_BGD));
    }
}
