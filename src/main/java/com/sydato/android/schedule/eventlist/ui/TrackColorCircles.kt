/*
 * Rebuilds a row of 8 dp circle views from a list of colour strings each time setColors is called.
 */
package com.sydato.android.schedule.eventlist.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sydato.android.schedule.details.view.TrackCircleBuilder
import com.sydato.util.DimensionUtil

/**
 * A row of small circles, one per track colour of a session.
 */
class TrackColorCircles(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setColors(colors: List<String>?) {
        // Old circles are removed first, so repeated binds of a recycled row don't pile up; a null
        // or empty list leaves the row empty.
        removeAllViews()
        val size = DimensionUtil.dpToPx(context, 8f)
        for (color in colors.orEmpty()) {
            val circle = View(context)
            // Each string goes through Color.parseColor, e.g. "#FF0000"; a string it can't parse
            // throws.
            circle.background = TrackCircleBuilder(context, Color.parseColor(color), size).build()
            val params = LayoutParams(size, size)
            // Each circle is followed by a gap of half its size, 4 dp.
            params.marginEnd = size / 2
            addView(circle, params)
        }
    }
}
