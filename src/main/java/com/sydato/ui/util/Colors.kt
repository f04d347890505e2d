package com.sydato.ui.util

/**
 * [color] lightened (dark colours) or darkened (bright colours) by [amount].
 */
fun lightenOrDarkenBy(color: Int, amount: Float): Int = ColorUtil.lightenOrDarkenColorByAmount(color, amount, true)

/**
 * [color] darkened by [amount].
 */
fun darkenBy(color: Int, amount: Float): Int = ColorUtil.darkenColorByAmount(color, amount, true)
