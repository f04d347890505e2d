/*
 * A card view that owns a ManualVerificationCardPresenter and sets itself as its view. The
 * presenter fills in the title, subtitle, avatar and action text, and it asks for show, hide,
 * loading and error states. Button clicks go to the presenter's onAction and onClose, and the
 * contract methods forward to the presenter, so callers can drive the card through the view. Show
 * and hide use the shared slide animations, which report the visible fraction to the presenter. At
 * the end of a hide, the presenter is told first and then the caller's callback runs.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sydato.android.R
import com.sydato.android.session_verification.presenter.ManualVerificationCardPresenter
import com.sydato.android.session_verification.presenter.ManualVerificationCardPresenterContract
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.ScanAttendeeUser
import com.sydato.ui.component.ComponentButton

/**
 * The card that slides up for a result that needs a decision: it says how the attendee stands
 * with the session and offers the action (verify anyway, or delete the record).
 */
class ManualVerificationCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ManualVerificationCardPresenter.View, ManualVerificationCardPresenterContract {

    private val presenter = ManualVerificationCardPresenter(cardStrings(context))

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_manual_verification_card, this, true)
        presenter.view = this
        findViewById<ComponentButton>(R.id.cardAction).setOnClickListener { presenter.onAction() }
        findViewById<View>(R.id.cardClose).setOnClickListener { presenter.onClose() }
    }

    /**
     * Height plus vertical margins, which is the same distance the slide animations move the card.
     */
    val heightWithMargin: Float
        get() = (height + (layoutParams as MarginLayoutParams).let { it.topMargin + it.bottomMargin }).toFloat()

    fun setVisibilityListener(listener: ScanCardVisibilityListener) {
        presenter.cardVisibilityListener = listener
    }

    fun setActionListener(listener: ManualVerificationCardPresenter.ActionListener) {
        presenter.actionListener = listener
    }

    override fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.cardTitle).text = title
    }

    override fun setSubtitle(subtitle: CharSequence) {
        findViewById<TextView>(R.id.cardSubtitle).text = subtitle
    }

    override fun setAvatar(attendee: ScanAttendeeUser) = setCardAvatar(findViewById(R.id.cardAvatar), attendee)

    override fun setAction(action: String) {
        findViewById<ComponentButton>(R.id.cardAction).text = action
    }

    override fun setDangerButton(isDanger: Boolean) {
        findViewById<ComponentButton>(R.id.cardAction).apply {
            // Switches the button between the danger and primary colours; refreshBackground is
            // called after setColor so the button redraws with the new colour.
            setColor(ContextCompat.getColor(context, if (isDanger) R.color.verification_danger else R.color.button_primary_bgd))
            refreshBackground()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        findViewById<ComponentButton>(R.id.cardAction).apply {
            // The button is disabled while loading, so a second tap cannot send the action again
            // while one is in progress.
            isEnabled = !isLoading
            setLoading(isLoading, true)
        }
    }

    override fun showError() {
        // The error text goes into the subtitle and overwrites the attendee's status shown there.
        findViewById<TextView>(R.id.cardSubtitle).setText(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
    }

    /**
     * Unlike the automatic card, nothing runs at the end of the slide-in, and the presenter is not
     * told when it ends.
     */
    override fun show() = slideIn(this, presenter::onVisibilityChanged) {}

    override fun hide(animated: Boolean, onComplete: () -> Unit) =
        slideOut(this, animated, presenter::onVisibilityChanged) {
            // animated is passed as cancelled, so an animated hide counts as a cancel. The
            // presenter is told before onComplete runs.
            presenter.onHidden(animated)
            onComplete()
        }

    override fun show(response: ScanAttendeeResponse) = presenter.show(response)
    override fun onAction() = presenter.onAction()
    override fun onLoadingStarted() = presenter.onLoadingStarted()
    override fun onLoadingComplete() = presenter.onLoadingComplete()
    override fun onClose() = presenter.onClose()
    override fun onHidden(cancelled: Boolean) = presenter.onHidden(cancelled)
    override fun onVisibilityChanged(visibilityFraction: Float) = presenter.onVisibilityChanged(visibilityFraction)
}
