/*
 * Fills the parent quick-info view with items read from its hosting context each time it is
 * attached to a window.
 */
package com.sydato.android.app.activity.guide.details.session

import android.content.Context
import android.util.AttributeSet

import com.sydato.android.app.activity.guide.details.QuickInfoView
import com.sydato.android.model.QuickInfoItem

class SessionQuickInfoView(context: Context, attrs: AttributeSet) : QuickInfoView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAdapter()
    }

    fun setAdapter() {
        // Any other host leaves the adapter untouched, so nothing is shown.
        if (context !is SessionDetailsContext)  {
            return
        }

        val quickInfo: Array<QuickInfoItem> = (context as SessionDetailsContext).quickInfo
        setAdapter(quickInfo)
    }
}
