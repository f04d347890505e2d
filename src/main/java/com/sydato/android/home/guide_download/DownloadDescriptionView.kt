package com.sydato.android.home.guide_download

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A guide's description, cut to a few lines until it is expanded.
 */
class DownloadDescriptionView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var expanded = false
        set(value) {
            field = value
            maxLines = if (value) Int.MAX_VALUE else COLLAPSED_LINES
        }

    init {
        maxLines = COLLAPSED_LINES
    }

    companion object {
        const val COLLAPSED_LINES = 4
    }
}
