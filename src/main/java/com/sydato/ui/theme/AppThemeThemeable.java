package com.sydato.ui.theme;

/**
 * A view that recolours itself from an app theme. Java, with no nullability annotation, so Kotlin
 * implementers may take the theme as AppTheme or AppTheme?.
 */
public interface AppThemeThemeable {
    void applyTheme(AppTheme theme);
}
