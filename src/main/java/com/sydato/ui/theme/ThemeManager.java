package com.sydato.ui.theme;

import com.sydato.models.ThemeColor;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the app theme in use. Until a space's theme is applied it is the default light theme:
 * backgrounds white, selected states blue, text dark, the rest grey.
 */
public class ThemeManager {

    public static AppTheme THEME = new AppTheme(defaultColors());

    private static Map<ThemeColor, Integer> defaultColors() {
        Map<ThemeColor, Integer> colors = new EnumMap<>(ThemeColor.class);
        for (ThemeColor color : ThemeColor.values()) {
            String name = color.name();
            if (name.endsWith("_SELECTED") && name.contains("TEXT")) {
                colors.put(color, 0xFFFFFFFF);
            } else if (name.endsWith("_SELECTED")) {
                colors.put(color, 0xFF1E6FD9);
            } else if (name.contains("BGD")) {
                colors.put(color, 0xFFFFFFFF);
            } else if (name.contains("TEXT")) {
                colors.put(color, 0xFF222222);
            } else {
                colors.put(color, 0xFF888888);
            }
        }
        return colors;
    }
}
