/*
 * Paints the footer with the footer background color after removing its alpha. The color is read
 * from resources at construction and from the passed theme whenever applyTheme runs.
 */
package com.sydato.chat.conversation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.sydato.chat.R
import com.sydato.models.ThemeColor
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.stripAlpha

class ChatFooterView(context: Context, attrs: AttributeSet) : View(context, attrs), AppThemeThemeable {

    init {
        val footerBgdColor = AppThemeUtil.getColor(context, R.color.footer_bgd)
        setBackgroundColor(stripAlpha(footerBgdColor))
    }

    override fun applyTheme(theme: AppTheme) {
        setBackgroundColor(stripAlpha(theme[ThemeColor.FOOTER_BGD]))
    }
}
