package com.sydato.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sydato.ui.R;

/**
 * Toolbar helpers.
 */
public class ActionBarUtil {

    /**
     * Sets the toolbar's navigation icon, tinted with the (theme-aware) colour.
     */
    public static void setBackButtonIcon(Toolbar toolbar, @DrawableRes int iconRes, @ColorRes int colorRes) {
        Context context = toolbar.getContext();
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(icon, AppThemeUtil.getColor(context, colorRes));
        toolbar.setNavigationIcon(icon);
    }

    /** The toolbar's navigation icon in the navigation bar's icon colour. */
    public static void setBackButtonIcon(Toolbar toolbar, @DrawableRes int iconRes) {
        setBackButtonIcon(toolbar, iconRes, R.color.navbar_icon_primary);
    }

    /** Shows the activity's action bar home button with the icon, in the navigation bar's icon colour. */
    public static void setBackButtonIcon(AppCompatActivity activity, @DrawableRes int iconRes) {
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(activity, iconRes).mutate());
        DrawableCompat.setTint(icon, AppThemeUtil.getColor(activity, R.color.navbar_icon_primary));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(icon);
    }
}
