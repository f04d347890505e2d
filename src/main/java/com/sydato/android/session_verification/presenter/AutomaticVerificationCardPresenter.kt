/*
 * Presents the card shown after a scan is verified automatically, and dismisses it on a timer.
 * show stores the response and fills the view with the avatar, the full name, a subtitle for the
 * state and an attendance icon. When the enter animation ends, onEnterComplete enables gestures
 * and posts dismissRunnable through the handler. A fling, or a cancelled hide, removes that
 * pending runnable. Visibility changes and hides are passed on to cardVisibilityListener. view
 * must be assigned before show is called.
 */
package com.sydato.android.session_verification.presenter

import com.sydato.android.R
import com.sydato.android.session_verification.view.ScanCardVisibilityListener
import com.sydato.common.presenter_utils.HandlerWrapper
import com.sydato.common.presenter_utils.Strings
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.ScanAttendeeUser
import com.sydato.models.util.UserUtil

class AutomaticVerificationCardPresenter(private val strings: Strings, private val handler: HandlerWrapper) : AutomaticVerificationCardPresenterContract {

    interface View {
        fun setAvatar(attendee: ScanAttendeeUser)
        fun setName(name: CharSequence)
        fun setSubtitle(subtitle: CharSequence)
        fun setAttendanceIcon(attended: Boolean)
        fun setGesturesEnabled(enabled: Boolean)
        fun show()
        fun hide(animated: Boolean, onComplete: () -> Unit)
    }

    lateinit var view: View

    var cardVisibilityListener: ScanCardVisibilityListener? = null

    lateinit var response: ScanAttendeeResponse

    /**
     * The auto-dismiss delay is 3000 ms, counted from onEnterComplete rather than from show.
     */
    private val DISMISS_DURATION = 3000L // ms

    private var dismissRunnable = Runnable { hide() }

    /**
     * Only UNVERIFIED shows the not-attended icon. Every other state shows it as attended,
     * including states whose subtitle is empty.
     */
    private fun getIconStateForState(state: ScanAttendeeResponse.State): Boolean {
        return when (state) {
            ScanAttendeeResponse.State.UNVERIFIED -> false
            else -> true
        }
    }

    /**
     * VERIFIED and AUTO_VERIFIED share one success message, and UNVERIFIED reports that the record
     * was deleted. Any other state gives an empty subtitle.
     */
    private fun getSubtitleForState(state: ScanAttendeeResponse.State): CharSequence {
        return when (state) {
            ScanAttendeeResponse.State.VERIFIED, ScanAttendeeResponse.State.AUTO_VERIFIED -> {
                return strings.getString(R.string.ATTENDANCE_SUCCESSFULLY_VERIFIED)
            }
            ScanAttendeeResponse.State.UNVERIFIED -> {
                return strings.getString(R.string.ATTENDANCE_RECORD_DELETED)
            }
            else -> ""
        }
    }

    private fun setViewState(user: ScanAttendeeUser, state: ScanAttendeeResponse.State) {
        view.apply {
            setAvatar(user)
            setName(UserUtil.getName(user.firstName, user.lastName))
            setSubtitle(getSubtitleForState(state))
            setAttendanceIcon(getIconStateForState(state))
        }
    }

    override fun show(response: ScanAttendeeResponse) {
        this.response = response
        setViewState(this.response.attendee, this.response.state)
        view.show()
    }

    override fun hide(onComplete: () -> Unit) {
        view.hide(false, onComplete)
    }

    override fun onEnterComplete() {
        view.setGesturesEnabled(true)
        handler.postDelayed(dismissRunnable, DISMISS_DURATION)
    }

    /**
     * Gestures are turned off on every hide, but the pending dismiss is removed only when the hide
     * was cancelled.
     */
    override fun onHidden(cancelled: Boolean) {
        view.setGesturesEnabled(false)
        if (cancelled) {
            handler.removeCallbacks(dismissRunnable)
        }
        cardVisibilityListener?.onHidden(cancelled)
    }

    override fun onUserFling() {
        handler.removeCallbacks(dismissRunnable)
    }

    override fun onVisibilityChanged(visibilityFraction: Float) {
        cardVisibilityListener?.onVisibilityChanged(visibilityFraction)
    }

}
