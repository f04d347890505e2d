package com.sydato.ui.component.tooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * [PulsePopup] flashes a pulsating circle of color behind an anchor view.  This
 * popup is not added to the view hierarchy until show() is called; likewise it
 * is removed from the view hierarchy when dismiss() is called.
 *
 * @param context Convert view to associate with
 * @param anchorView Location of pulsated view
 * @param colorId of the pulsed color (will be adjusted for alpha)
 * @param minRadius of pulsating circle.
 */
class PulsePopup(
    val context: Context,
    val anchorView: View,
    colorId: Int,
    minRadius: Float
) {

    /** Pulsating Circle */
    private val pulseView: PulseView = PulseView(context, anchorView, minRadius, colorId)

    /** Popup hosting the pulsating circle */
    private val popup = PopupWindow(context)

    /**
     * Show the popup behind the anchor view.  The pulsation will begin to play
     * immediately.  Calling this on a dismissed popup will recreate the popup
     * and animate.
     */
    fun show() {
        // With no background drawable, the PulseView's circle is the only thing drawn in the popup
        // window.
        popup.contentView = pulseView
        popup.setBackgroundDrawable(null)
        // Not touchable, so taps go through to the window underneath rather than being taken by
        // the full-window popup.
        popup.isOutsideTouchable = false
        popup.isTouchable = false

        // Deferred until the anchor's queue runs, because showAtLocation needs the anchor's window
        // token. The animation starts only after the popup is shown.
        anchorView.post {
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
            pulseView.startAnimation()
        }
    }

    /**
     * Dismiss the popup and stop the pulsation.
     */
    fun dismiss() {
        popup.dismiss()
        pulseView.cancelAnimation()
    }

}
