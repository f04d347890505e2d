package com.sydato.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sydato.android.R

/** A full-size dim layer. */
open class Overlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        if (background == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.overlay))
        }
    }
}
