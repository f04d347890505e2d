package com.sydato.ui.theme;

import androidx.annotation.Nullable;

/**
 * An activity that may carry an app theme. AppThemeUtil reads the theme's colours only while
 * usesChameleon() is true and a current theme is set.
 */
public interface AppThemeableActivity {
    boolean usesChameleon();

    @Nullable
    AppTheme getCurrentTheme();
}
