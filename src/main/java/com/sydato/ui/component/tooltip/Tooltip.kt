package com.sydato.ui.component.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.lifecycle.LifecycleOwner
import com.sydato.ui.R
import com.sydato.ui.util.AppThemeUtil
import com.sydato.util.DimensionUtil
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation

/**
 * Tooltip that drops a balloon next to an anchor view with a pulse behind the anchor.
 *
 * @param context Converter view to attach to
 * @param textResId Resource ID of tooltip message
 * @param backgroundColorId Color of the balloon
 * @param pulseColorId Color of pulse animation
 * @param textColorId Color of text
 * @param anchorView The view the tool tip is targeting.
 * @param position Position relative to the anchor view to display the tool tip
 * @param tooltipHandlerInterface Allows a particular tool tip to filter itself from coming to front.
 */
class Tooltip(
    private val context: Context,
    internal val anchorView: View,

    textResId: Int,

    @ColorRes backgroundColorId: Int,
    @ColorRes textColorId: Int,
    @ColorRes pulseColorId: Int,

    internal val position: Position,

    lifecycleOwner: LifecycleOwner,

    internal val tooltipHandlerInterface: TooltipHandler,

    /** Called when user interacts with view */
    private val tooltipClickListener: View.OnClickListener?
) {

    /** The tooltip's body balloon */
    internal var balloon: Balloon? = null

    /** dp of the pulse */
    private val animationSizeDp = 50f

    /** Building the balloon and its customizations */
    internal val balloonBuilder = Balloon
        .Builder(context)

    /** The pulsating circle */
    internal val pulsePopup = PulsePopup(context, anchorView, pulseColorId, animationSizeDp)

    /** Margin from anchor */
    internal val arrowMargin = DimensionUtil.dpToPx(context, 4f)

    /**
     * Possible position of tooltip relative to the anchor view.
     */
    enum class Position(val arrowOrientation: ArrowOrientation) {

        /** Balloon shows above anchor view and arrow points to bottom */
        POSITION_ABOVE(ArrowOrientation.BOTTOM),

        /** Balloon shows beneath anchor view and arrow points to top */
        POSITION_BELOW(ArrowOrientation.TOP),

        /** Balloon shows to the right of anchor view and arrow points left */
        POSITION_RIGHT_TO(ArrowOrientation.LEFT),

        /** Balloon shows to the left of anchor view and arrow points right */
        POSITION_LEFT_TO(ArrowOrientation.RIGHT)

    }

    /**
     * Builder settings are fixed once here. The balloon itself is built on the first showAction
     * run.
     */
    init {

        // Setup the body item view
        val bodyView = LayoutInflater
            .from(context)
            .inflate(R.layout.tooltip, null, false)
            .apply {
                findViewById<TextView>(R.id.text).let { body ->
                    body.text = context.resources.getString(textResId)
                    body.setTextColor(AppThemeUtil.getColor(context, textColorId))
                }
            }

        // Stylize the Balloon
        balloonBuilder.apply {
            setBackgroundColor(AppThemeUtil.getColor(context, backgroundColorId))
            setLayout(bodyView)

            setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR)
            setArrowSize(7)

            setDismissWhenClicked(true)
            setDismissWhenTouchOutside(false)
            setFocusable(false)

            // Stop the pulse together with the balloon
            setOnBalloonDismissListener { pulsePopup.dismiss() }
            setBalloonAnimation(BalloonAnimation.FADE)

            setLifecycleOwner(lifecycleOwner)

            setOnBalloonClickListener {
                // The listener receives the inflated body view, not the anchor. A null listener
                // ignores the interaction.
                tooltipClickListener?.onClick(bodyView)
            }
        }
    }

    /**
     * Remove tooltip information and delete tooltip from all control.  The tooltip is
     * pulled off the UI and deleted.  Any delayed calls to show are busted.
     */
    fun cancel() {
        balloon?.dismiss()
        balloon = null
        // Makes any already posted showAction a no-op. The posted runnable stays queued on the
        // anchor.
        isCancelled = true
    }

    /**
     * Never reset, so after cancel() every later show() schedules a run that does nothing.
     */
    private var isCancelled: Boolean = false

    /**
     * Show tooltip balloon & pulsar.  The tooltip is laid out and shows the pulsar per initial
     * request.  The show can be delayed by the given amount of milliseconds; indeed the
     * show can be cancelled in this entire operation.
     */
    fun show(delayMillis: Long) {
        // Checked when the show is scheduled, not when the delayed run fires.
        if (tooltipHandlerInterface.shouldShow()) {
            anchorView.postDelayed(showAction, delayMillis)
        }
    }

    /**
     * Checks for cancellation and shows balloon against anchor view.
     */
    private val showAction: () -> Unit = {
        if (! isCancelled) {
            // Only the first run builds and shows the balloon, so repeated show() calls do not
            // stack balloons.
            if (balloon == null) {
                balloonBuilder.setArrowOrientation(position.arrowOrientation)
                balloon = balloonBuilder.build()

                // arrowMargin is the second offset for above and below, and the first offset for
                // left and right, pointing away from the anchor.
                when (position) {
                    Position.POSITION_BELOW -> balloon?.showAlignBottom(anchorView, 0, arrowMargin)
                    Position.POSITION_ABOVE -> balloon?.showAlignTop(anchorView, 0, -arrowMargin)
                    Position.POSITION_LEFT_TO -> balloon?.showAlignLeft(anchorView, -arrowMargin, 0)
                    Position.POSITION_RIGHT_TO -> balloon?.showAlignRight(anchorView, arrowMargin, 0)
                }

                // PulsePopup posts its own show to the anchor, so the pulse appears on a later
                // turn of the queue than the balloon.
                pulsePopup.show()

                anchorView.post { showAction() }
            }
        }
    }
}
