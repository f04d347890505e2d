package com.sydato.ui.component.tooltip

/**
 * The owner of a [Tooltip] decides through this whether it may show now, e.g. not while another
 * tooltip is in front or once this one has been seen.
 */
interface TooltipHandler {
    fun shouldShow(): Boolean
}
