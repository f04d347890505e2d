package com.sydato.android.home.guide_download

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.sydato.android.R

/**
 * "View more" under a description: expands or collapses it, and on expanding scrolls so the text
 * starts scrollPadding px below the top.
 */
class ViewMoreView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    lateinit var scrollView: NestedScrollView
    lateinit var targetView: DownloadDescriptionView
    var scrollPadding = 0

    init {
        setText(R.string.VIEW_MORE)
        setOnClickListener { toggle() }
    }

    private fun toggle() {
        targetView.expanded = !targetView.expanded
        setText(if (targetView.expanded) R.string.VIEW_LESS else R.string.VIEW_MORE)
        if (targetView.expanded) {
            scrollView.post { scrollView.smoothScrollTo(0, targetView.top - scrollPadding) }
        }
    }
}
