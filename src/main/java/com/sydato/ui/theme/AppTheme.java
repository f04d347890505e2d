package com.sydato.ui.theme;

import androidx.annotation.ColorInt;

import com.sydato.models.ThemeColor;

import java.util.EnumMap;
import java.util.Map;

/**
 * A set of colours, one for each ThemeColor role, that the themed views and AppThemeUtil read in
 * place of the colour resources.
 */
public class AppTheme {
    private final Map<ThemeColor, Integer> colors;

    /**
     * The map must hold every role that is read: get unboxes the value, so a missing role throws.
     */
    public AppTheme(Map<ThemeColor, Integer> colors) {
        this.colors = new EnumMap<>(colors);
    }

    @ColorInt
    public int get(ThemeColor color) {
        return colors.get(color);
    }
}
