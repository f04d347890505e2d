/*
 * Styles the chat input field from theme colors: the text color comes from the footer text
 * resource, the hint uses that color at half alpha, and the background is a rounded shape filled
 * with the footer background color, slightly shifted. The same refresh runs at construction and on
 * every applyTheme call, which re-reads the colors from resources rather than from the passed
 * theme.
 */
package com.sydato.chat.conversation.view

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.sydato.chat.R
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ShapeBuilder
import com.sydato.ui.util.lightenOrDarkenBy
import com.sydato.ui.util.withAlpha
import com.sydato.util.DimensionUtil

class ChatEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs), AppThemeThemeable {

    init {
        refreshColors()
    }

    private fun refreshColors() {
        val textColor = AppThemeUtil.getColor(context, R.color.footer_text_main)
        val hintColor = withAlpha(textColor, 0.5f)

        setTextColor(textColor)
        setHintTextColor(hintColor)

        val bgdColor = AppThemeUtil.getColor(context, R.color.footer_bgd)
        val newColor = bgdColor.lightenOrDarkenBy(0.05f)
        // Corner radius is 6 dp converted to pixels for the current display density.
        val shape = ShapeBuilder.roundRect().radius(DimensionUtil.dpToPx(context, 6f)).build()

        val shapeDrawable = ShapeDrawable(shape)
        with (shapeDrawable.paint) {
            color = newColor
        }

        background = shapeDrawable
    }

    override fun applyTheme(theme: AppTheme) {
        refreshColors()
    }
}
