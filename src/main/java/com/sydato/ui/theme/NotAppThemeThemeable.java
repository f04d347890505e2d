package com.sydato.ui.theme;

/**
 * Marks a view that the theming engine leaves as it is.
 */
public interface NotAppThemeThemeable {
}
