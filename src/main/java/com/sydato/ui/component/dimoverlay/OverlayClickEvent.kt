package com.sydato.ui.component.dimoverlay

/**
 * Posted when the dimmed overlay is tapped.
 */
class OverlayClickEvent
