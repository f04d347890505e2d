package com.sydato.ui.component.dimoverlay

/**
 * Asks the screen's DimOverlayView to dim (true) or to clear (false).
 */
class DimOverlayEvent(val dim: Boolean)
