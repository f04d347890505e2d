package com.sydato.chameleon

/**
 * How chameleon.core.ColorUtil.processColor derives a colour from a theme colour.
 */
enum class Mode {
    /** The same colour with its alpha set to the amount (0..1). */
    ALPHA,

    /** The colour darkened by the amount when bright, lightened when dark. */
    AUTO
}
