/*
 * A colored view whose height follows the top window inset. Each inset change stores the new value
 * and requests a layout, and onMeasure uses it with the parent's width.
 */
package com.sydato.android.home.passphrase

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.sydato.android.R

/**
 * A bar behind the translucent status bar, as tall as the top system inset.
 */
class FakeStatusBackground(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var insetTop = 0

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.navbar_bgd))
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insetTop = insets.systemWindowInsetTop
            requestLayout()
            // Returned unconsumed, so other views still receive the insets.
            insets
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the height spec, so the height is 0 until insets arrive.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), insetTop)
    }
}
