/*
 * An AppCompat text view whose applyTheme sets the text to the theme's APP_BGD_TEXT_MAIN colour
 * and leaves the background and hint colours as they are.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

/**
 * Text in the theme's main text colour on the app background.
 */
public class ChameleonGBCompatTextView extends AppCompatTextView implements AppThemeThemeable {

    public ChameleonGBCompatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // AppTheme.get unboxes its value, so a theme without this role throws here.
        setTextColor(theme.get(ThemeColor.APP_BGD_TEXT_MAIN));
    }
}
