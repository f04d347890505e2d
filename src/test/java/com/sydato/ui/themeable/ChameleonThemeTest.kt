/*
 * Checks chameleon theming of styled widgets: the closest-ancestor lookup of the style graph, and
 * the colours that the chameleon button and EditText take from an AppTheme after applyTheme. Each
 * widget is built in a ContextThemeWrapper of its style and tagged with that style. The fill
 * helper digs the resting or state-specific fill colour out of the button's ripple background.
 */
package com.sydato.ui.themeable

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.Xml
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.sydato.chameleon.ChameleonStyleGraph
import com.sydato.models.ThemeColor
import com.sydato.ui.R
import com.sydato.ui.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Theme colours are rgb(ordinal, 255 − ordinal, 128), so the role with ordinal 3 is 0xFF03FC80.
 * Fewer than 256 roles never share a value, which lets each assertion tell exactly which role was
 * used.
 */
@RunWith(RobolectricTestRunner::class)
class ChameleonThemeTest {
    /** Every role a colour of its own. */
    private val theme = AppTheme(ThemeColor.values().associateWith { Color.rgb(it.ordinal, 255 - it.ordinal, 128) })

    private val context = RuntimeEnvironment.getApplication()

    /** As the chameleon factory inflates a replaced view: in its style, tagged with it. */
    private fun button(style: Int) =
        ChameleonGBComponentButton(ContextThemeWrapper(context, style)).apply { setTag(com.sydato.chameleon.R.id.chameleon_style, style) }

    /**
     * Takes layer 0 of the ripple as a state list, puts the given state on it and returns the
     * default colour of the GradientDrawable it then selects; an empty array gives the resting
     * fill. Any other background layout makes a cast throw ClassCastException.
     */
    private fun fill(button: ChameleonGBComponentButton, state: IntArray): Int {
        val content = (button.background as RippleDrawable).getDrawable(0) as StateListDrawable
        content.state = state
        return (content.current as GradientDrawable).color!!.defaultColor
    }

    @Test
    fun styleGraphFollowsDottedAndExplicitParents() {
        // By Android's dotted style naming, Button.Primary.Large.Rectangular descends from
        // Button.Primary and not from Button.Secondary.
        assertEquals(R.style.Button_Primary, ChameleonStyleGraph.findClosestParent(R.style.Button_Primary_Large_Rectangular, R.style.Button_Secondary, R.style.Button_Primary))
        // The nearer of two candidate ancestors wins.
        assertEquals(R.style.Button_Flat_Small_Icon_Dark, ChameleonStyleGraph.findClosestParent(R.style.Button_Flat_Small_Icon_Dark, R.style.Button_Flat, R.style.Button_Flat_Small_Icon_Dark))
        // Once the style itself is no longer a candidate, Button_Primary is no ancestor of it,
        // which leaves Button_Flat.
        assertEquals(R.style.Button_Flat, ChameleonStyleGraph.findClosestParent(R.style.Button_Flat_Small_Icon_Dark, R.style.Button_Flat, R.style.Button_Primary))
        // Neither candidate is an ancestor of Button_Close, so the sentinel NO_PARENT is expected.
        assertEquals(ChameleonStyleGraph.NO_PARENT, ChameleonStyleGraph.findClosestParent(R.style.Button_Close, R.style.Button_Flat, R.style.Button_Primary))
    }

    @Test
    fun buttonTakesItsStyleFamilyColoursFromTheTheme() {
        val primary = button(R.style.Button_Primary_Large)
        primary.applyTheme(theme)
        assertEquals(theme[ThemeColor.BUTTON_PRIMARY_BGD], fill(primary, intArrayOf()))
        assertEquals(theme[ThemeColor.BUTTON_PRIMARY_TEXT], primary.textColors.defaultColor)
        // Primary's selected text swaps to the secondary text colour.
        assertEquals(theme[ThemeColor.BUTTON_SECONDARY_TEXT], primary.textColors.getColorForState(intArrayOf(android.R.attr.state_selected), 0))

        val cover = button(R.style.Button_Cover)
        cover.applyTheme(theme)
        // Cover fills with its text colour at alpha 0.
        assertEquals(theme[ThemeColor.COVER_TEXT_MAIN] and 0x00FFFFFF, fill(cover, intArrayOf()))
        assertEquals(theme[ThemeColor.COVER_TEXT_MAIN], cover.textColors.defaultColor)

        val dark = button(R.style.Button_Flat_Small_Icon_Dark)
        dark.applyTheme(theme)
        // The dark flat icon style expects the row colours inverted: the icon colour as the
        // resting fill, the row background when selected, and the row background as the compound
        // drawable tint.
        assertEquals(theme[ThemeColor.ROW_ICON_PRIMARY], fill(dark, intArrayOf()))
        assertEquals(theme[ThemeColor.ROW_BGD], fill(dark, intArrayOf(android.R.attr.state_selected)))
        assertEquals(ColorStateList.valueOf(theme[ThemeColor.ROW_BGD]), dark.compoundDrawableTintList)
    }

    @Test
    fun editTextUsesRowColoursOnlyUnderAdHocEvent() {
        // A framework layout parser wrapped by Xml.asAttributeSet gives the two-argument
        // constructor an AttributeSet. The style tag and applyTheme follow, as for the buttons.
        fun field(style: Int) = ChameleonGBComponentEditText(ContextThemeWrapper(context, style), Xml.asAttributeSet(context.resources.getLayout(android.R.layout.simple_list_item_1)))
            .apply { setTag(com.sydato.chameleon.R.id.chameleon_style, style); applyTheme(theme) }
        val adHoc = field(R.style.GuidebookWidget_EditText_AdHocEvent)
        assertEquals(theme[ThemeColor.ROW_TEXT_MAIN], adHoc.currentTextColor)
        assertEquals(theme[ThemeColor.ROW_TEXT_SUB], adHoc.currentHintTextColor)
        // Under the ad hoc style only the text and hint switch to row colours; the background tint
        // is the app-background primary icon colour.
        assertEquals(ColorStateList.valueOf(theme[ThemeColor.APP_BGD_ICON_PRIMARY]), adHoc.supportBackgroundTintList)
        val plain = field(R.style.GuidebookWidget_EditText)
        assertEquals(theme[ThemeColor.APP_BGD_TEXT_MAIN], plain.currentTextColor)
        assertEquals(theme[ThemeColor.APP_BGD_TEXT_SUB], plain.currentHintTextColor)
    }
}
