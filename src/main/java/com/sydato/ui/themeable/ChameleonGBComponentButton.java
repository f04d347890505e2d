/*
 * Swaps in for ComponentButton and recolours itself from an AppTheme, using the style resource id
 * stored in the view's chameleon_style tag. applyTheme themes eleven colour properties one after
 * another; each one asks ChameleonStyleGraph for a match among that property's own list of button
 * styles, then sets one theme colour for it, sometimes passed through ColorUtil.processColor
 * first. The properties read nothing from each other and share only the style id and the theme. A
 * property whose lookup result equals none of its listed styles is not set by this call and keeps
 * the value it had.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.sydato.chameleon.ChameleonStyleGraph;
import com.sydato.chameleon.Mode;
import com.sydato.chameleon.ReplacesView;
import com.sydato.chameleon.core.ColorUtil;
import com.sydato.models.ThemeColor;
import com.sydato.ui.R;
import com.sydato.ui.component.ComponentButton;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

@ReplacesView(
        viewClass = ComponentButton.class
)
public class ChameleonGBComponentButton extends GBComponentButton implements AppThemeThemeable {

    /**
     * The constructors only forward to the matching GBComponentButton constructors; XML inflation
     * uses the two-argument form with the layout's attributes.
     */
    public ChameleonGBComponentButton(Context context) {
        super(context);
    }

    public ChameleonGBComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChameleonGBComponentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each block below follows one pattern: a findClosestParent lookup over the styles that define
     * that property, then an if/else chain that compares the result to each candidate and calls
     * one setter. No chain has a final else, so an unmatched result leaves that property unset
     * here.
     */
    @Override
    public void applyTheme(AppTheme theme) {
        // The chameleon_style tag must already hold an Integer before this runs, because the cast
        // unboxes it. A missing tag throws NullPointerException, and a tag of another type throws
        // ClassCastException.
        int style = (int) getTag(com.sydato.chameleon.R.id.chameleon_style);

        // Each property is themed by the closest known parent of the view's style.
        int borderSelectedParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Primary,
                R.style.Button_Danger,
                R.style.Button_Secondary,
                R.style.Button_Cover,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground);

        // Selected-state border. Primary, Danger, Secondary, Outline, NavBarBackground and both
        // small icon styles get a theme colour as is. Cover, Flat and Flat_Banner pass theirs
        // through processColor in ALPHA mode with 0. Button_Flat_Small_Icon_Danger is not a
        // candidate here, so this chain has no branch for it, although the unselected border chain
        // further down does.
        if (borderSelectedParent == R.style.Button_Primary) {
            setBorderColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_BORDER));

        } else if (borderSelectedParent == R.style.Button_Danger) {
            setBorderColorSelected(theme.get(ThemeColor.DANGER_PRIMARY));

        } else if (borderSelectedParent == R.style.Button_Secondary) {
            setBorderColorSelected(theme.get(ThemeColor.BUTTON_SECONDARY_BORDER));

        } else if (borderSelectedParent == R.style.Button_Cover) {
            setBorderColorSelected(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.ALPHA, 0));

        } else if (borderSelectedParent == R.style.Button_Flat) {
            setBorderColorSelected(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, 0));

        } else if (borderSelectedParent == R.style.Button_Flat_Banner) {
            setBorderColorSelected(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BANNER_BGD), Mode.ALPHA, 0));

        } else if (borderSelectedParent == R.style.Button_Outline) {
            setBorderColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (borderSelectedParent == R.style.Button_Flat_Small_Icon_Dark) {
            setBorderColorSelected(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (borderSelectedParent == R.style.Button_Flat_Small_Icon_Light) {
            setBorderColorSelected(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (borderSelectedParent == R.style.Button_NavBarBackground) {
            setBorderColorSelected(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY));

        }


        // Selected-state fill. Its candidate list differs from the selected-border list only in
        // order and in adding Button_Flat_Small_Icon_Danger.
        int colorSelectedParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Secondary,
                R.style.Button_Primary,
                R.style.Button_Danger,
                R.style.Button_Cover,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        // Primary, Secondary and Outline all map to BUTTON_PRIMARY_BGD, so a selected Secondary
        // button takes the same fill that an unselected Primary button gets from the fill chain
        // below. The small icon styles reverse their unselected fills: a selected Dark button uses
        // ROW_BGD instead of ROW_ICON_PRIMARY, and a selected Light button uses ROW_ICON_PRIMARY
        // instead of ROW_BGD.
        if (colorSelectedParent == R.style.Button_Secondary) {
            setColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_BGD));

        } else if (colorSelectedParent == R.style.Button_Primary) {
            setColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_BGD));

        } else if (colorSelectedParent == R.style.Button_Danger) {
            setColorSelected(theme.get(ThemeColor.DANGER_PRIMARY));

        } else if (colorSelectedParent == R.style.Button_Cover) {
            setColorSelected(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.ALPHA, 0));

        } else if (colorSelectedParent == R.style.Button_Flat) {
            setColorSelected(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, 0));

        } else if (colorSelectedParent == R.style.Button_Flat_Banner) {
            setColorSelected(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BANNER_BGD), Mode.ALPHA, 0));

        } else if (colorSelectedParent == R.style.Button_Outline) {
            setColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_BGD));

        } else if (colorSelectedParent == R.style.Button_Flat_Small_Icon_Dark) {
            setColorSelected(theme.get(ThemeColor.ROW_BGD));

        } else if (colorSelectedParent == R.style.Button_Flat_Small_Icon_Light) {
            setColorSelected(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (colorSelectedParent == R.style.Button_NavBarBackground) {
            setColorSelected(theme.get(ThemeColor.NAVBAR_BGD));

        } else if (colorSelectedParent == R.style.Button_Flat_Small_Icon_Danger) {
            setColorSelected(theme.get(ThemeColor.DANGER_PRIMARY));
        }


        // Unselected text colour. Apart from the unselected ripple list, this is the only list
        // that includes Button_Flat_Dialog, which gets LAYER_ICON_PRIMARY. Button_Danger is not a
        // candidate, so this chain has no branch for it.
        int textParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Primary,
                R.style.Button_Cover,
                R.style.Button_Secondary,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Dialog,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        // Example: a Flat_Small_Icon_Dark button gets ROW_BGD text here, the same ROW_BGD used for
        // its compound drawable tint below, over a ROW_ICON_PRIMARY fill from the fill chain.
        if (textParent == R.style.Button_Primary) {
            setTextColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (textParent == R.style.Button_Cover) {
            setTextColor(theme.get(ThemeColor.COVER_TEXT_MAIN));

        } else if (textParent == R.style.Button_Secondary) {
            setTextColor(theme.get(ThemeColor.BUTTON_SECONDARY_TEXT));

        } else if (textParent == R.style.Button_Flat) {
            setTextColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY));

        } else if (textParent == R.style.Button_Flat_Banner) {
            setTextColor(theme.get(ThemeColor.HIGHLIGHT_BANNER_ICON_PRIMARY));

        } else if (textParent == R.style.Button_Outline) {
            setTextColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (textParent == R.style.Button_Flat_Dialog) {
            setTextColor(theme.get(ThemeColor.LAYER_ICON_PRIMARY));

        } else if (textParent == R.style.Button_Flat_Small_Icon_Dark) {
            setTextColor(theme.get(ThemeColor.ROW_BGD));

        } else if (textParent == R.style.Button_Flat_Small_Icon_Light) {
            setTextColor(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (textParent == R.style.Button_NavBarBackground) {
            setTextColor(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY));

        } else if (textParent == R.style.Button_Flat_Small_Icon_Danger) {
            setTextColor(theme.get(ThemeColor.ROW_BGD));

        }


        // Drawable colour is themed only for results equal to Secondary or Primary; for any other
        // result neither branch runs.
        int drawableParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Secondary,
                R.style.Button_Primary);

        if (drawableParent == R.style.Button_Secondary) {
            setDrawableColor(theme.get(ThemeColor.BUTTON_SECONDARY_TEXT));

        } else if (drawableParent == R.style.Button_Primary) {
            setDrawableColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));
        }


        // Compound drawable tint for the three small icon styles. ColorStateList.valueOf wraps the
        // single colour so that every state draws the same tint.
        int tintParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_Flat_Small_Icon_Danger);

        // Each tint equals the text colour its style gets above: Dark and Danger use ROW_BGD, and
        // Light uses ROW_ICON_PRIMARY.
        if (tintParent == R.style.Button_Flat_Small_Icon_Dark) {
            setCompoundDrawableTintList(ColorStateList.valueOf(theme.get(ThemeColor.ROW_BGD)));

        } else if (tintParent == R.style.Button_Flat_Small_Icon_Light) {
            setCompoundDrawableTintList(ColorStateList.valueOf(theme.get(ThemeColor.ROW_ICON_PRIMARY)));

        } else if (tintParent == R.style.Button_Flat_Small_Icon_Danger) {
            setCompoundDrawableTintList(ColorStateList.valueOf(theme.get(ThemeColor.ROW_BGD)));

        }


        // Selected text colour. Unlike the unselected text list, this list includes Danger and
        // leaves out Flat_Dialog.
        int selectedTextParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Primary,
                R.style.Button_Danger,
                R.style.Button_Cover,
                R.style.Button_Secondary,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        // Primary and Secondary swap text colours when selected: a selected Primary button uses
        // BUTTON_SECONDARY_TEXT and a selected Secondary button uses BUTTON_PRIMARY_TEXT. Danger
        // gets BUTTON_PRIMARY_TEXT. Every other branch repeats the colour the unselected text
        // chain gives the same style.
        if (selectedTextParent == R.style.Button_Primary) {
            setTextColorSelected(theme.get(ThemeColor.BUTTON_SECONDARY_TEXT));

        } else if (selectedTextParent == R.style.Button_Danger) {
            setTextColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (selectedTextParent == R.style.Button_Cover) {
            setTextColorSelected(theme.get(ThemeColor.COVER_TEXT_MAIN));

        } else if (selectedTextParent == R.style.Button_Secondary) {
            setTextColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (selectedTextParent == R.style.Button_Flat) {
            setTextColorSelected(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY));

        } else if (selectedTextParent == R.style.Button_Flat_Banner) {
            setTextColorSelected(theme.get(ThemeColor.HIGHLIGHT_BANNER_ICON_PRIMARY));

        } else if (selectedTextParent == R.style.Button_Outline) {
            setTextColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (selectedTextParent == R.style.Button_Flat_Small_Icon_Dark) {
            setTextColorSelected(theme.get(ThemeColor.ROW_BGD));

        } else if (selectedTextParent == R.style.Button_Flat_Small_Icon_Light) {
            setTextColorSelected(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (selectedTextParent == R.style.Button_NavBarBackground) {
            setTextColorSelected(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY));

        } else if (selectedTextParent == R.style.Button_Flat_Small_Icon_Danger) {
            setTextColorSelected(theme.get(ThemeColor.ROW_BGD));
        }


        // Unselected ripple. Its candidate list includes every style that any other lookup in this
        // method lists.
        int rippleParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Secondary,
                R.style.Button_Primary,
                R.style.Button_Cover,
                R.style.Button_Danger,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Dialog,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        // Secondary uses BUTTON_PRIMARY_BGD unprocessed, while most other branches derive the
        // ripple from a base colour with processColor in AUTO mode and 0.1.
        if (rippleParent == R.style.Button_Secondary) {
                setRippleColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD));

        } else if (rippleParent == R.style.Button_Primary) {
            // Primary, Cover, Danger, NavBarBackground and the Dark and Light small icon styles
            // all share this AUTO mode with 0.1 treatment; only the base colour differs.
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Cover) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Danger) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.DANGER_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Flat) {
            // Flat and Flat_Dialog use ALPHA mode with .5 rather than AUTO. Outline is the only
            // style processed in ALPHA mode with 0.1.
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, .5F));

        } else if (rippleParent == R.style.Button_Flat_Banner) {
            // Flat_Banner takes HIGHLIGHT_BGD here, a different key from the HIGHLIGHT_BANNER_BGD
            // used by its fill and border.
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BGD), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Outline) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT), Mode.ALPHA, 0.1F));

        } else if (rippleParent == R.style.Button_Flat_Dialog) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.LAYER_ICON_PRIMARY), Mode.ALPHA, .5F));

        } else if (rippleParent == R.style.Button_Flat_Small_Icon_Dark) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.ROW_BGD), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Flat_Small_Icon_Light) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.ROW_ICON_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_NavBarBackground) {
            setRippleColor(ColorUtil.processColor(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleParent == R.style.Button_Flat_Small_Icon_Danger) {
            setRippleColor(theme.get(ThemeColor.ROW_BGD));
        }


        // Unselected fill. Primary, Danger, NavBarBackground and the small icon styles take a
        // theme colour as is. Cover, Flat, Flat_Banner and Outline pass their colour through
        // processColor in ALPHA mode with 0.
        int fillColorParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Primary,
                R.style.Button_Danger,
                R.style.Button_Secondary,
                R.style.Button_Cover,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        if (fillColorParent == R.style.Button_Primary) {
            setColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD));

        } else if (fillColorParent == R.style.Button_Danger) {
            setColor(theme.get(ThemeColor.DANGER_PRIMARY));

        } else if (fillColorParent == R.style.Button_Secondary) {
            // Secondary fills from the same key as Primary, BUTTON_PRIMARY_BGD, processed in ALPHA
            // mode with .01 instead of the 0 used by Cover and Flat.
            setColor(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD), Mode.ALPHA, .01F));

        } else if (fillColorParent == R.style.Button_Cover) {
            setColor(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.ALPHA, 0));

        } else if (fillColorParent == R.style.Button_Flat) {
            setColor(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, 0));

        } else if (fillColorParent == R.style.Button_Flat_Banner) {
            setColor(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BANNER_BGD), Mode.ALPHA, 0));

        } else if (fillColorParent == R.style.Button_Outline) {
            setColor(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT), Mode.ALPHA, 0));

        } else if (fillColorParent == R.style.Button_Flat_Small_Icon_Dark) {
            // Dark and Light invert each other: Dark fills with ROW_ICON_PRIMARY and draws ROW_BGD
            // text, while Light fills with ROW_BGD and draws ROW_ICON_PRIMARY text.
            setColor(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (fillColorParent == R.style.Button_Flat_Small_Icon_Light) {
            setColor(theme.get(ThemeColor.ROW_BGD));

        } else if (fillColorParent == R.style.Button_NavBarBackground) {
            setColor(theme.get(ThemeColor.NAVBAR_BGD));

        } else if (fillColorParent == R.style.Button_Flat_Small_Icon_Danger) {
            setColor(theme.get(ThemeColor.DANGER_PRIMARY));
        }


        // Unselected border. For every style listed in both chains, it sets the same colour as the
        // selected-border chain at the top.
        int borderColorParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Primary,
                R.style.Button_Danger,
                R.style.Button_Secondary,
                R.style.Button_Cover,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        if (borderColorParent == R.style.Button_Primary) {
            setBorderColor(theme.get(ThemeColor.BUTTON_PRIMARY_BORDER));

        } else if (borderColorParent == R.style.Button_Danger) {
            setBorderColor(theme.get(ThemeColor.DANGER_PRIMARY));

        } else if (borderColorParent == R.style.Button_Secondary) {
            setBorderColor(theme.get(ThemeColor.BUTTON_SECONDARY_BORDER));

        } else if (borderColorParent == R.style.Button_Cover) {
            setBorderColor(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.ALPHA, 0));

        } else if (borderColorParent == R.style.Button_Flat) {
            setBorderColor(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, 0));

        } else if (borderColorParent == R.style.Button_Flat_Banner) {
            setBorderColor(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BANNER_BGD), Mode.ALPHA, 0));

        } else if (borderColorParent == R.style.Button_Outline) {
            setBorderColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (borderColorParent == R.style.Button_Flat_Small_Icon_Dark) {
            setBorderColor(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (borderColorParent == R.style.Button_Flat_Small_Icon_Light) {
            setBorderColor(theme.get(ThemeColor.ROW_ICON_PRIMARY));

        } else if (borderColorParent == R.style.Button_NavBarBackground) {
            setBorderColor(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY));

        } else if (borderColorParent == R.style.Button_Flat_Small_Icon_Danger) {
            // Flat_Small_Icon_Danger, absent from the selected-border list, borders with
            // DANGER_PRIMARY, the same colour as its unselected fill.
            setBorderColor(theme.get(ThemeColor.DANGER_PRIMARY));
        }


        // Selected drawable colour, checked against the same two styles as the drawable block
        // above, with any other result leaving it unset.
        int drawableSelectedParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Secondary,
                R.style.Button_Primary);

        // The values mirror the unselected drawable colours: Secondary switches to
        // BUTTON_PRIMARY_TEXT and Primary to BUTTON_SECONDARY_TEXT, in step with the swap in
        // selected text colour.
        if (drawableSelectedParent == R.style.Button_Secondary) {
            setDrawableColorSelected(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT));

        } else if (drawableSelectedParent == R.style.Button_Primary) {
            setDrawableColorSelected(theme.get(ThemeColor.BUTTON_SECONDARY_TEXT));

        }


        // Selected ripple. It uses the same candidates as the unselected ripple except
        // Flat_Dialog, so that style gets no branch here.
        int rippleSelectedParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.Button_Secondary,
                R.style.Button_Primary,
                R.style.Button_Cover,
                R.style.Button_Danger,
                R.style.Button_Flat,
                R.style.Button_Flat_Banner,
                R.style.Button_Outline,
                R.style.Button_Flat_Small_Icon_Dark,
                R.style.Button_Flat_Small_Icon_Light,
                R.style.Button_NavBarBackground,
                R.style.Button_Flat_Small_Icon_Danger);

        // This differs from the unselected ripple in one branch: Secondary is processed in AUTO
        // mode with 0.1 instead of using BUTTON_PRIMARY_BGD as is.
        if (rippleSelectedParent == R.style.Button_Secondary) {
                setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Primary) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_BGD), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Cover) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.COVER_TEXT_MAIN), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Danger) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.DANGER_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Flat) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY), Mode.ALPHA, 0.5F));

        } else if (rippleSelectedParent == R.style.Button_Flat_Banner) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.HIGHLIGHT_BGD), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Outline) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.BUTTON_PRIMARY_TEXT), Mode.ALPHA, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Flat_Small_Icon_Dark) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.ROW_BGD), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Flat_Small_Icon_Light) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.ROW_ICON_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_NavBarBackground) {
            setRippleColorSelected(ColorUtil.processColor(theme.get(ThemeColor.NAVBAR_ICON_PRIMARY), Mode.AUTO, 0.1F));

        } else if (rippleSelectedParent == R.style.Button_Flat_Small_Icon_Danger) {
            // Flat_Small_Icon_Danger keeps ROW_BGD unprocessed in both ripple chains, the same
            // colour as its text and its icon tint.
            setRippleColorSelected(theme.get(ThemeColor.ROW_BGD));
        }


    }
}
