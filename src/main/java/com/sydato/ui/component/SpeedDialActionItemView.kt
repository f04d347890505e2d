/*
 * Builds one row of a speed-dial menu: a label TextView followed by an ImageView button, laid out
 * horizontally and pushed to the end edge. The button is styled by SpeedDialView.theme from the
 * same item. Clicks on the button are passed to the row's own listener, with the row as the
 * source, but only while the row is enabled; enable and disable switch that flag and the row's
 * opacity together.
 */
package com.sydato.ui.component

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * One action of a SpeedDialView: a round icon button with a label beside it. A disabled action
 * is dimmed and takes no clicks.
 */
class SpeedDialActionItemView(context: Context, val item: SpeedDialActionItem) : LinearLayout(context) {

    /**
     * These hold resource ids, not resolved colours. A null label colour leaves the TextView's
     * default in place.
     */
    data class SpeedDialActionItem(
        val id: Int,
        @ColorRes val colorRes: Int,
        @ColorRes val colorForegroundRes: Int,
        @DrawableRes val iconRes: Int,
        val label: String?,
        @ColorRes val labelBackgroundColorRes: Int?,
        @ColorRes val labelBackgroundTextColorRes: Int?
    )

    val label = TextView(context)
    val fab = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        label.text = item.label
        item.labelBackgroundColorRes?.let { label.setBackgroundColor(ContextCompat.getColor(context, it)) }
        item.labelBackgroundTextColorRes?.let { label.setTextColor(ContextCompat.getColor(context, it)) }
        /**
         * These are raw pixel values, so the padding does not scale with screen density.
         */
        label.setPadding(16, 8, 16, 8)
        SpeedDialView.theme(fab, item)
        addView(label)
        addView(fab)
    }

    fun enable() {
        isEnabled = true
        alpha = 1f
    }

    fun disable() {
        isEnabled = false
        alpha = 0.4f
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        fab.setOnClickListener { if (isEnabled) l?.onClick(this) }
    }

    override fun performClick(): Boolean = isEnabled && super.performClick()
}
