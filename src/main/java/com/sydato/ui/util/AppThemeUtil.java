/*
 * Resolves color resources against a runtime theme when one is active, and otherwise against the
 * app's resources. A fixed table pairs each themeable color resource id with a ThemeColor key.
 * getColor first unwraps the given Context to find an AppThemeableActivity that reports
 * usesChameleon(), then reads that key's value from the activity's current theme. Any color the
 * table does not list, and any context without such an activity or theme, falls through to
 * ContextCompat. A separate helper tells whether a Space's uid equals the app_uid string, but only
 * when Build.isNormal holds.
 */
package com.sydato.ui.util;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sydato.models.ThemeColor;
import com.sydato.persistence.Space;
import com.sydato.persistence.buildType.Build;
import com.sydato.ui.R;
import com.sydato.ui.theme.AppThemeableActivity;

import java.util.HashMap;
import java.util.Map;

public class AppThemeUtil {
    /**
     * Keys are R.color ids and values are the ThemeColor the active theme is queried with; only
     * ids listed here can be overridden by a theme. It is written only in the static block below,
     * so after class initialization it is only read.
     */
    private static final Map<Integer, ThemeColor> MAP;

    static {
        // Each entry pairs a resource with the theme key of the same name. A color the theme
        // supports but that is not listed here keeps its resource value, and putting the same id
        // twice would keep only the later entry.
        MAP = new HashMap<>();
        MAP.put(R.color.app_bgd, ThemeColor.APP_BGD);
        MAP.put(R.color.app_bgd_keyline, ThemeColor.APP_BGD_KEYLINE);
        MAP.put(R.color.app_bgd_text_main, ThemeColor.APP_BGD_TEXT_MAIN);
        MAP.put(R.color.app_bgd_text_sub, ThemeColor.APP_BGD_TEXT_SUB);
        MAP.put(R.color.app_bgd_link, ThemeColor.APP_BGD_LINK);
        MAP.put(R.color.app_bgd_icon_primary, ThemeColor.APP_BGD_ICON_PRIMARY);
        MAP.put(R.color.app_bgd_icon_secondary, ThemeColor.APP_BGD_ICON_SECONDARY);
        MAP.put(R.color.button_primary_bgd, ThemeColor.BUTTON_PRIMARY_BGD);
        MAP.put(R.color.button_primary_text, ThemeColor.BUTTON_PRIMARY_TEXT);
        MAP.put(R.color.button_primary_border, ThemeColor.BUTTON_PRIMARY_BORDER);
        MAP.put(R.color.button_secondary_bgd, ThemeColor.BUTTON_SECONDARY_BGD);
        MAP.put(R.color.button_secondary_text, ThemeColor.BUTTON_SECONDARY_TEXT);
        MAP.put(R.color.button_secondary_border, ThemeColor.BUTTON_SECONDARY_BORDER);
        MAP.put(R.color.button_flat_text, ThemeColor.BUTTON_FLAT_TEXT);
        MAP.put(R.color.button_footer_bgd, ThemeColor.BUTTON_FOOTER_BGD);
        MAP.put(R.color.button_footer_bgd_selected, ThemeColor.BUTTON_FOOTER_BGD_SELECTED);
        MAP.put(R.color.button_footer_text, ThemeColor.BUTTON_FOOTER_TEXT);
        MAP.put(R.color.button_footer_text_selected, ThemeColor.BUTTON_FOOTER_TEXT_SELECTED);
        MAP.put(R.color.button_footer_text_sub, ThemeColor.BUTTON_FOOTER_TEXT_SUB);
        MAP.put(R.color.button_footer_text_sub_selected, ThemeColor.BUTTON_FOOTER_TEXT_SUB_SELECTED);
        MAP.put(R.color.button_footer_keyline, ThemeColor.BUTTON_FOOTER_KEYLINE);
        MAP.put(R.color.button_footer_keyline_selected, ThemeColor.BUTTON_FOOTER_KEYLINE_SELECTED);
        MAP.put(R.color.cover_overlay_bgd, ThemeColor.COVER_OVERLAY_BGD);
        MAP.put(R.color.cover_text_main, ThemeColor.COVER_TEXT_MAIN);
        MAP.put(R.color.cover_text_sub, ThemeColor.COVER_TEXT_SUB);
        MAP.put(R.color.cover_icon_primary, ThemeColor.COVER_ICON_PRIMARY);
        MAP.put(R.color.navbar_bgd, ThemeColor.NAVBAR_BGD);
        MAP.put(R.color.navbar_text_main, ThemeColor.NAVBAR_TEXT_MAIN);
        MAP.put(R.color.navbar_text_sub, ThemeColor.NAVBAR_TEXT_SUB);
        MAP.put(R.color.navbar_button_text, ThemeColor.NAVBAR_BUTTON_TEXT);
        MAP.put(R.color.navbar_progress_fill, ThemeColor.NAVBAR_PROGRESS_FILL);
        MAP.put(R.color.navbar_icon_primary, ThemeColor.NAVBAR_ICON_PRIMARY);
        MAP.put(R.color.navbar_icon_sub, ThemeColor.NAVBAR_ICON_SUB);
        MAP.put(R.color.navbar_keyline, ThemeColor.NAVBAR_KEYLINE);
        MAP.put(R.color.layer_bgd, ThemeColor.LAYER_BGD);
        MAP.put(R.color.layer_keyline, ThemeColor.LAYER_KEYLINE);
        MAP.put(R.color.layer_text_main, ThemeColor.LAYER_TEXT_MAIN);
        MAP.put(R.color.layer_text_sub, ThemeColor.LAYER_TEXT_SUB);
        MAP.put(R.color.layer_icon_primary, ThemeColor.LAYER_ICON_PRIMARY);
        MAP.put(R.color.layer_icon_secondary, ThemeColor.LAYER_ICON_SECONDARY);
        MAP.put(R.color.drawer_bgd, ThemeColor.DRAWER_BGD);
        MAP.put(R.color.drawer_row_bgd, ThemeColor.DRAWER_ROW_BGD);
        MAP.put(R.color.drawer_row_bgd_selected, ThemeColor.DRAWER_ROW_BGD_SELECTED);
        MAP.put(R.color.drawer_row_bgd_pressed, ThemeColor.DRAWER_ROW_BGD_PRESSED);
        MAP.put(R.color.drawer_row_keyline, ThemeColor.DRAWER_ROW_KEYLINE);
        MAP.put(R.color.drawer_row_text_main, ThemeColor.DRAWER_ROW_TEXT_MAIN);
        MAP.put(R.color.drawer_row_text_sub, ThemeColor.DRAWER_ROW_TEXT_SUB);
        MAP.put(R.color.drawer_row_icon_primary, ThemeColor.DRAWER_ROW_ICON_PRIMARY);
        MAP.put(R.color.drawer_row_icon_secondary, ThemeColor.DRAWER_ROW_ICON_SECONDARY);
        MAP.put(R.color.row_text_main, ThemeColor.ROW_TEXT_MAIN);
        MAP.put(R.color.row_text_sub, ThemeColor.ROW_TEXT_SUB);
        MAP.put(R.color.row_icon_primary, ThemeColor.ROW_ICON_PRIMARY);
        MAP.put(R.color.row_icon_secondary, ThemeColor.ROW_ICON_SECONDARY);
        MAP.put(R.color.row_keyline, ThemeColor.ROW_KEYLINE);
        MAP.put(R.color.row_bgd, ThemeColor.ROW_BGD);
        MAP.put(R.color.row_bgd_pressed, ThemeColor.ROW_BGD_PRESSED);
        MAP.put(R.color.row_bgd_selected, ThemeColor.ROW_BGD_SELECTED);
        MAP.put(R.color.badge_bgd, ThemeColor.BADGE_BGD);
        MAP.put(R.color.badge_text, ThemeColor.BADGE_TEXT);
        MAP.put(R.color.list_header_bgd, ThemeColor.LIST_HEADER_BGD);
        MAP.put(R.color.list_header_keyline, ThemeColor.LIST_HEADER_KEYLINE);
        MAP.put(R.color.list_header_text, ThemeColor.LIST_HEADER_TEXT);
        MAP.put(R.color.picker_bgd, ThemeColor.PICKER_BGD);
        MAP.put(R.color.picker_text_main, ThemeColor.PICKER_TEXT_MAIN);
        MAP.put(R.color.picker_text_sub, ThemeColor.PICKER_TEXT_SUB);
        MAP.put(R.color.picker_icon_primary, ThemeColor.PICKER_ICON_PRIMARY);
        MAP.put(R.color.picker_icon_secondary, ThemeColor.PICKER_ICON_SECONDARY);
        MAP.put(R.color.picker_bgd_selected, ThemeColor.PICKER_BGD_SELECTED);
        MAP.put(R.color.picker_text_selected, ThemeColor.PICKER_TEXT_SELECTED);
        MAP.put(R.color.tab_text, ThemeColor.TAB_TEXT);
        MAP.put(R.color.tab_text_selected, ThemeColor.TAB_TEXT_SELECTED);
        MAP.put(R.color.tab_keyline_selected, ThemeColor.TAB_KEYLINE_SELECTED);
        MAP.put(R.color.card_bgd, ThemeColor.CARD_BGD);
        MAP.put(R.color.card_border, ThemeColor.CARD_BORDER);
        MAP.put(R.color.card_text_main, ThemeColor.CARD_TEXT_MAIN);
        MAP.put(R.color.card_text_sub, ThemeColor.CARD_TEXT_SUB);
        MAP.put(R.color.card_icon_primary, ThemeColor.CARD_ICON_PRIMARY);
        MAP.put(R.color.card_icon_secondary, ThemeColor.CARD_ICON_SECONDARY);
        MAP.put(R.color.card_keyline, ThemeColor.CARD_KEYLINE);
        MAP.put(R.color.chat_bgd_primary, ThemeColor.CHAT_BGD_PRIMARY);
        MAP.put(R.color.chat_bgd_secondary, ThemeColor.CHAT_BGD_SECONDARY);
        MAP.put(R.color.chat_text_primary, ThemeColor.CHAT_TEXT_PRIMARY);
        MAP.put(R.color.chat_text_secondary, ThemeColor.CHAT_TEXT_SECONDARY);
        MAP.put(R.color.input_bgd, ThemeColor.INPUT_BGD);
        MAP.put(R.color.input_border, ThemeColor.INPUT_BORDER);
        MAP.put(R.color.input_text, ThemeColor.INPUT_TEXT);
        MAP.put(R.color.input_icon_primary, ThemeColor.INPUT_ICON_PRIMARY);
        MAP.put(R.color.input_icon_secondary, ThemeColor.INPUT_ICON_SECONDARY);
        MAP.put(R.color.callout_bgd, ThemeColor.CALLOUT_BGD);
        MAP.put(R.color.callout_border, ThemeColor.CALLOUT_BORDER);
        MAP.put(R.color.callout_text, ThemeColor.CALLOUT_TEXT);
        MAP.put(R.color.callout_icon, ThemeColor.CALLOUT_ICON);
        MAP.put(R.color.highlight_bgd, ThemeColor.HIGHLIGHT_BGD);
        MAP.put(R.color.highlight_text_main, ThemeColor.HIGHLIGHT_TEXT_MAIN);
        MAP.put(R.color.highlight_banner_bgd, ThemeColor.HIGHLIGHT_BANNER_BGD);
        MAP.put(R.color.highlight_banner_text_main, ThemeColor.HIGHLIGHT_BANNER_TEXT_MAIN);
        MAP.put(R.color.highlight_banner_icon_primary, ThemeColor.HIGHLIGHT_BANNER_ICON_PRIMARY);
        MAP.put(R.color.footer_bgd, ThemeColor.FOOTER_BGD);
        MAP.put(R.color.footer_keyline, ThemeColor.FOOTER_KEYLINE);
        MAP.put(R.color.footer_icon_primary, ThemeColor.FOOTER_ICON_PRIMARY);
        MAP.put(R.color.footer_text_main, ThemeColor.FOOTER_TEXT_MAIN);
        MAP.put(R.color.footer_icon_secondary, ThemeColor.FOOTER_ICON_SECONDARY);
        MAP.put(R.color.toast_bgd, ThemeColor.TOAST_BGD);
        MAP.put(R.color.toast_text_main, ThemeColor.TOAST_TEXT_MAIN);
        MAP.put(R.color.pill_bgd, ThemeColor.PILL_BGD);
        MAP.put(R.color.pill_text, ThemeColor.PILL_TEXT);
        MAP.put(R.color.launch_bgd, ThemeColor.LAUNCH_BGD);
        MAP.put(R.color.danger_primary, ThemeColor.DANGER_PRIMARY);
        MAP.put(R.color.success_primary, ThemeColor.SUCCESS_PRIMARY);
    }

    /**
     * Walks down the ContextWrapper chain, for example a ContextThemeWrapper around an activity,
     * until it reaches an AppThemeableActivity or a context that wraps nothing further. It returns
     * that activity only if it uses chameleon theming and null otherwise; a null context also
     * gives null, since instanceof is false for null.
     */
    @Nullable
    private static AppThemeableActivity findThemedContext(Context context) {
        if (context instanceof AppThemeableActivity) {
            AppThemeableActivity themedContext = (AppThemeableActivity) context;
            // The search stops at the first AppThemeableActivity: if that activity does not use
            // chameleon theming, null is returned without unwrapping any further.
            return themedContext.usesChameleon() ? themedContext : null;
        } else if (context instanceof ContextWrapper) {
            // Recursion depth equals the number of wrappers between the given context and the
            // activity.
            return findThemedContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * The theme color is used only when all three checks pass; otherwise the resource color is
     * returned. Example: inside a wrapper around an activity whose usesChameleon() is true and
     * whose theme is set, R.color.navbar_bgd resolves to
     * getCurrentTheme().get(ThemeColor.NAVBAR_BGD), while R.color.mostly_trans_black, absent from
     * MAP, comes from resources.
     */
    @ColorInt
    public static int getColor(Context context, @ColorRes int colorResId) {
        AppThemeableActivity themedContext = findThemedContext(context);
        // getCurrentTheme() is read twice, once for the null check and once for the lookup.
        // containsKey short-circuits first, so MAP.get never yields null for the theme lookup.
        if (themedContext != null && themedContext.getCurrentTheme() != null && MAP.containsKey(colorResId)) {
            return themedContext.getCurrentTheme().get(MAP.get(colorResId));
        } else {
            // Reached for ids MAP does not list, for contexts with no chameleon activity in their
            // chain, and while that activity's current theme is null.
            return ContextCompat.getColor(context, colorResId);
        }
    }


    /**
     * Returns false whenever Build.isNormal(context) is false, before space is touched, so in that
     * case a null space is accepted. Otherwise space and its uid must be non-null, since equals is
     * called on the uid, and the result is true only on an exact, case-sensitive match with the
     * app_uid string from the persistence module's resources.
     */
    public static boolean isGuidebookSpace(Context context, Space space) {
        if (!Build.isNormal(context)) {
            return false;
        }
        return space.getUid().equals(context.getString(com.sydato.persistence.R.string.app_uid));

    }

}
