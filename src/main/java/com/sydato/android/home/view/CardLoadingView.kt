/*
 * Draws a full-width, 208 dp tall block in the card_loading color. While loading, a
 * self-restarting alpha animation fades it back and forth; setLoading is the single entry that
 * starts or stops that chain.
 */
package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sydato.android.R
import com.sydato.util.DimensionUtil

/**
 * A 208 dp placeholder card; while loading it pulses between faint and full.
 */
class CardLoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_loading))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DimensionUtil.dpToPx(context, 208f))
    }

    fun setLoading(loading: Boolean) {
        animate().cancel()
        // Cancelling drops the running chain, and resetting alpha makes every restart fade down
        // from full and leaves a stopped card fully opaque.
        alpha = 1f
        if (loading) {
            pulse()
        }
    }

    private fun pulse() {
        // Each 600 ms step heads for 0.4 when alpha is exactly 1, else back to 1. Its end action
        // starts the next step, and a cancelled animation skips its end action, so cancel() ends
        // the loop.
        animate().alpha(if (alpha == 1f) 0.4f else 1f).setDuration(600).withEndAction { pulse() }.start()
    }
}
