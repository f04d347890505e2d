package com.sydato.android.schedule.picker.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * A shade at the picker's edge while the picker is dragged between week and month.
 */
class PickerGradientView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.TRANSPARENT, 0x33000000))
    }
}
