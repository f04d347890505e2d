/*
 * Swaps in for ComponentEditText and recolours it from an AppTheme, using the style id stored in
 * its chameleon_style tag. Hint and text colours are set on every call: ROW colours when the
 * lookup returns the AdHocEvent style, APP_BGD colours otherwise. Cursor colour and background
 * tint are set only when the lookup returns GuidebookWidget_EditText.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.sydato.chameleon.ChameleonStyleGraph;
import com.sydato.chameleon.ReplacesView;
import com.sydato.models.ThemeColor;
import com.sydato.ui.R;
import com.sydato.ui.component.ComponentEditText;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;

@ReplacesView(
        viewClass = ComponentEditText.class
)
public class ChameleonGBComponentEditText extends GBComponentEditText implements AppThemeThemeable {

    /**
     * This is the only constructor, so creating the view needs an AttributeSet argument, such as
     * the one XML inflation passes.
     */
    public ChameleonGBComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(AppTheme theme) {
        // As in the button, the tag must hold an Integer, or the unboxing cast throws.
        int style = (int) getTag(com.sydato.chameleon.R.id.chameleon_style);

        int hintParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.GuidebookWidget_EditText_AdHocEvent);

        if (hintParent == R.style.GuidebookWidget_EditText_AdHocEvent) {
            setTextColorHint(theme.get(ThemeColor.ROW_TEXT_SUB));

        } else {
            setTextColorHint(theme.get(ThemeColor.APP_BGD_TEXT_SUB));
        }

        // This chain has no else, so when the result is not GuidebookWidget_EditText, the cursor
        // colour and the background tint below keep their earlier values.
        int cursorParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.GuidebookWidget_EditText);

        if (cursorParent == R.style.GuidebookWidget_EditText) {
            setCursorColor(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY));
        }


        int textParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.GuidebookWidget_EditText_AdHocEvent);

        if (textParent == R.style.GuidebookWidget_EditText_AdHocEvent) {
            setTextColor(theme.get(ThemeColor.ROW_TEXT_MAIN));

        } else {
            setTextColor(theme.get(ThemeColor.APP_BGD_TEXT_MAIN));
        }

        int backgroundTintParent = ChameleonStyleGraph.INSTANCE.findClosestParent(style,
                R.style.GuidebookWidget_EditText);

        if (backgroundTintParent == R.style.GuidebookWidget_EditText) {
            // ColorStateList.valueOf applies APP_BGD_ICON_PRIMARY to the background for every
            // state; the same colour is used for the cursor above.
            setSupportBackgroundTintList(ColorStateList.valueOf(theme.get(ThemeColor.APP_BGD_ICON_PRIMARY)));
        }
    }
}
