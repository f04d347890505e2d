/*
 * Builds a new oval GradientDrawable on each call, filled with one colour and sized sizePx by
 * sizePx.
 */
package com.sydato.android.schedule.details.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A filled circle of a track's colour, sizePx across.
 */
class TrackCircleBuilder(private val context: Context, private val color: Int, private val sizePx: Int) {

    fun build(): Drawable {
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(color)
        // The intrinsic size applies only where the drawable isn't sized by its view, e.g. an
        // ImageView with wrap_content.
        circle.setSize(sizePx, sizePx)
        return circle
    }
}
