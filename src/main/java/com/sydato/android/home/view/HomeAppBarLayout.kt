/*
 * Adds an expand/collapse call that reports back once the bar's offset reaches the requested
 * state.
 */
package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

open class HomeAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * Expands or collapses, then runs onDone once the bar has reached that state.
     */
    fun setExpanded(expanded: Boolean, animate: Boolean, onDone: () -> Unit) {
        // Offsets run from 0 when fully expanded to -totalScrollRange when collapsed; a 200 px
        // range gives target -200.
        val target = if (expanded) 0 else -totalScrollRange
        // Added before setExpanded so the offset changes it causes are observed; the listener
        // removes itself on the first match, so onDone runs once.
        addOnOffsetChangedListener(object : OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == target) {
                    removeOnOffsetChangedListener(this)
                    onDone()
                }
            }
        })
        setExpanded(expanded, animate)
    }
}
