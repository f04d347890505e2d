/*
 * An AppCompat image view whose applyTheme replaces the image tint with one solid colour, the
 * theme's NAVBAR_ICON_PRIMARY, for every state.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

/**
 * An image tinted with the theme's navbar icon colour.
 */
public class ChameleonGBCompatImageView extends AppCompatImageView implements AppThemeThemeable {

    public ChameleonGBCompatImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // ImageViewCompat applies the tint on older API levels as well. AppTheme.get unboxes its
        // value, so a theme without this role throws here.
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY)));
    }
}
