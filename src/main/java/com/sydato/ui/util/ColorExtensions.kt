package com.sydato.ui.util

import androidx.core.graphics.ColorUtils

/**
 * The colour moved by the fraction towards black when it is light, towards white when it is dark.
 */
fun Int.lightenOrDarkenBy(fraction: Float): Int {
    val target = if (ColorUtils.calculateLuminance(this) > 0.5) android.graphics.Color.BLACK else android.graphics.Color.WHITE
    return ColorUtils.blendARGB(this, target, fraction)
}
