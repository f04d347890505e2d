/*
 * Stacks a centred filter icon and a white-text badge in the top end corner of a frame that is at
 * least R.dimen.filter_action_button_size on each side. setFilterCount writes the count into the
 * badge and hides it at zero or below. With animate set and a positive count, the badge grows from
 * half size to full.
 */
package com.sydato.ui.component.filter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sydato.android.R

/**
 * The toolbar's filter button: a filter icon with a badge counting the chosen filters (hidden at
 * 0).
 */
class FilterActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val badge = TextView(context)

    init {
        val size = resources.getDimensionPixelSize(R.dimen.filter_action_button_size)
        minimumWidth = size
        minimumHeight = size
        val icon = ImageView(context)
        icon.setImageResource(R.drawable.ic_filter)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        badge.setBackgroundResource(R.drawable.filter_badge)
        badge.setTextColor(0xFFFFFFFF.toInt())
        badge.gravity = Gravity.CENTER
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // Starts as a count of 0: the badge is hidden and nothing animates.
        setFilterCount(0, false)
    }

    fun setFilterCount(count: Int, animate: Boolean) {
        badge.text = count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        // The scale is reset to 0.5 only when animating; an update without animation keeps
        // whatever scale the badge already has.
        if (animate && count > 0) {
            badge.scaleX = 0.5f
            badge.scaleY = 0.5f
            badge.animate().scaleX(1f).scaleY(1f).start()
        }
    }
}
