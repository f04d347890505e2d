package com.sydato.ui.util

/**
 * This colour lightened (dark colours) or darkened (bright colours) by [amount].
 */
fun Int.lightenOrDarkenBy(amount: Float): Int = ColorUtil.lightenOrDarkenColorByAmount(this, amount, true)
