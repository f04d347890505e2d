package com.sydato.android.session_verification.view

/**
 * Told how much of a verification card is on screen (0 to 1), and when it has gone; unregisterable
 * is true when the hide was a cancel (closed or flung) rather than the end of an action.
 */
interface ScanCardVisibilityListener {
    fun onHidden(unregisterable: Boolean)
    fun onVisibilityChanged(value: Float)
}
