/*
 * Draws a grey rounded bar centred in the view, an eighth of its width and a quarter of its
 * height.
 */
package com.sydato.android.schedule.picker.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The grip under a draggable picker: a short rounded bar in the middle.
 */
class DragHandleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFBBBBBB.toInt() }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / 8f
        val barHeight = height / 4f
        val left = (width - barWidth) / 2
        val top = (height - barHeight) / 2
        // A corner radius of half the bar height makes the ends fully round; e.g. a 160×40 view
        // gets a 20×10 bar at left 70, top 15.
        canvas.drawRoundRect(left, top, left + barWidth, top + barHeight, barHeight / 2, barHeight / 2, paint)
    }
}
