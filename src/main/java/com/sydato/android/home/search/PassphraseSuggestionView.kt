/*
 * A list row suggesting a passphrase, whose button starts EnterPassphraseActivity. It takes the
 * theme's row background colour and binds no data, so every instance looks the same.
 */
package com.sydato.android.home.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sydato.android.R
import com.sydato.android.home.passphrase.EnterPassphraseActivity
import com.sydato.bindableadapter.Bindable
import com.sydato.models.ThemeColor
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable

class PassphraseSuggestionView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs),
        Bindable<PassphraseSuggestionItem>,
        AppThemeThemeable {

    override fun applyTheme(theme: AppTheme) {
        setBackgroundColor(theme[ThemeColor.ROW_BGD])
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set once after inflation; the click uses the view's own context to start the activity.
        findViewById<ComponentButton>(R.id.enterPassphraseButton).setOnClickListener { EnterPassphraseActivity.start(context) }
    }

    override fun bindObject(item: PassphraseSuggestionItem) {
        // the suggestion has no data to bind
    }
}
