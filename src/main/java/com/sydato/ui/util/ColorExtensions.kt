package com.sydato.ui.util

import android.graphics.Color

/** Darker when the colour is bright, lighter when dark, by amount (0..1); alpha is kept. */
fun Int.lightenOrDarkenBy(amount: Float): Int = ColorUtil.lightenOrDarkenColorByAmount(this, amount, true)

/** The colour with its alpha replaced by alpha (0..1). */
fun withAlpha(color: Int, alpha: Float): Int = ColorUtil.applyAlpha(color, Math.round(alpha * 255))

/** The colour made opaque. */
fun stripAlpha(color: Int): Int = color or Color.BLACK
