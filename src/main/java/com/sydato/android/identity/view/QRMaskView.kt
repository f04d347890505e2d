package com.sydato.android.identity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.sydato.android.R
import com.sydato.ui.util.AppThemeUtil

/**
 * Covers the QR code with the page's background until the PII disclaimer is dismissed.
 */
class QRMaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    init {
        setBackgroundColor(AppThemeUtil.getColor(context, R.color.app_bgd))
    }
}
