/*
 * A clickable frame that holds one centred bell image, which init builds in code.
 */
package com.sydato.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.sydato.android.R

/**
 * The add / reminder button of a session row: a bell.
 */
class SessionAlertButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        val icon = ImageView(context)
        icon.setImageResource(R.drawable.ic_session_alert)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Makes the frame itself take taps and show a pressed state; the image child is not made
        // clickable.
        isClickable = true
    }
}
