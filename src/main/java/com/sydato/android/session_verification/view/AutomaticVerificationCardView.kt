/*
 * A card view driven by AutomaticVerificationCardPresenter. The public constructor builds the
 * presenter from context strings and a HandlerWrapper, and the view then registers itself as the
 * presenter's view. The contract methods are delegated to the presenter with Kotlin's `by`. The
 * presenter calls back into the setters, show and hide, which run the shared slide animations and
 * report visibility fractions and completion back to it. Touches go to a fling detector, which
 * acts only while the presenter has gestures enabled.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.session_verification.presenter.AutomaticVerificationCardPresenter
import com.sydato.android.session_verification.presenter.AutomaticVerificationCardPresenterContract
import com.sydato.common.presenter_utils.HandlerWrapper
import com.sydato.models.scanning.ScanAttendeeUser

/**
 * The card that slides up for a result that needs no decision (verified, or record deleted) and
 * goes away by itself, or when flung down.
 */
class AutomaticVerificationCardView private constructor(
    context: Context,
    attrs: AttributeSet?,
    private val presenter: AutomaticVerificationCardPresenter
) : LinearLayout(context, attrs), AutomaticVerificationCardPresenter.View,
    AutomaticVerificationCardPresenterContract by presenter {

    /**
     * Off until the presenter calls setGesturesEnabled(true), so flings before then are ignored.
     */
    private var gesturesEnabled = false
    private val flingDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector see the rest of the gesture and report a
        // fling.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A positive velocityY means the finger moved down the screen, so only a downward
            // fling dismisses the card.
            if (!gesturesEnabled || velocityY <= 0) return false
            presenter.onUserFling()
            // This resolves to the view's own two-argument hide, not the contract's one-argument
            // hide. The card therefore slides out animated, and onHidden(true) follows.
            hide(true) {}
            return true
        }
    })

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,
        AutomaticVerificationCardPresenter(cardStrings(context), HandlerWrapper()))

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_automatic_verification_card, this, true)
        presenter.view = this
    }

    val heightWithMargin: Float
        get() = (height + (layoutParams as ViewGroup.MarginLayoutParams).let { it.topMargin + it.bottomMargin }).toFloat()

    fun setVisibilityListener(listener: ScanCardVisibilityListener) {
        presenter.cardVisibilityListener = listener
    }

    override fun onTouchEvent(event: MotionEvent) = flingDetector.onTouchEvent(event) || super.onTouchEvent(event)

    override fun setAvatar(attendee: ScanAttendeeUser) = setCardAvatar(findViewById(R.id.cardAvatar), attendee)

    override fun setName(name: CharSequence) {
        findViewById<TextView>(R.id.cardName).text = name
    }

    override fun setSubtitle(subtitle: CharSequence) {
        findViewById<TextView>(R.id.cardSubtitle).text = subtitle
    }

    override fun setAttendanceIcon(attended: Boolean) {
        findViewById<ImageView>(R.id.cardAttendanceIcon).setImageResource(if (attended) R.drawable.ic_verified_24 else R.drawable.ic_record_deleted_24)
    }

    override fun setGesturesEnabled(enabled: Boolean) {
        gesturesEnabled = enabled
    }

    override fun show() = slideIn(this, presenter::onVisibilityChanged) { presenter.onEnterComplete() }

    override fun hide(animated: Boolean, onComplete: () -> Unit) =
        slideOut(this, animated, presenter::onVisibilityChanged) {
            // The animated flag is passed on as cancelled, so an animated hide reports a cancel
            // and an immediate hide does not.
            presenter.onHidden(animated)
            onComplete()
        }
}
