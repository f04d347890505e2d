/*
 * Presents the card that asks for a manual decision on a scan result. Such results include a full
 * session, a waitlisted or unregistered attendee, or a record that already exists. show stores the
 * response and fills the view from its state: the avatar, the title, a subtitle built with the
 * attendee's first name, the action label and the danger styling. A press of the button is passed
 * to actionListener. onLoadingStarted and onLoadingComplete turn the spinner on and off. Hide and
 * visibility events go to cardVisibilityListener. view must be set before show is called.
 */
package com.sydato.android.session_verification.presenter

import com.sydato.android.R
import com.sydato.android.session_verification.view.ScanCardVisibilityListener
import com.sydato.common.presenter_utils.Strings
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.ScanAttendeeUser
import com.sydato.models.util.UserUtil

class ManualVerificationCardPresenter(private val strings: Strings) : ManualVerificationCardPresenterContract {

    interface View {
        fun setTitle(title: CharSequence)
        fun setSubtitle(subtitle: CharSequence)
        fun setAvatar(attendee: ScanAttendeeUser)
        fun setAction(action: String)
        fun setDangerButton(isDanger: Boolean)
        fun setLoading(isLoading: Boolean)
        fun showError()
        fun show()
        fun hide(animated: Boolean, onComplete: () -> Unit)
    }

    /**
     * This is called with no arguments on each button press. A listener that needs the scan result
     * can read the public response field.
     */
    interface ActionListener {
        fun onManualVerificationCardAction()
    }

    lateinit var view: View

    var cardVisibilityListener: ScanCardVisibilityListener? = null

    var actionListener: ActionListener? = null

    /**
     * Holds the response shown last. Reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: ScanAttendeeResponse

    /**
     * Full-session, waitlisted and unregistered states offer to verify anyway, and
     * ALREADY_VERIFIED offers deletion. VERIFIED, UNVERIFIED and AUTO_VERIFIED leave the label
     * empty. The when has no else branch, so adding a State constant stops compilation here until
     * the new constant is mapped.
     */
    private fun getActionTextForState(state: ScanAttendeeResponse.State): String {
        return when (state) {
            ScanAttendeeResponse.State.REGISTERED_AND_SESSION_FULL,
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_FULL,
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_NOT_FULL,
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_NOT_FULL,
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_FULL -> strings.getString(R.string.VERIFY_ANYWAY)
            ScanAttendeeResponse.State.ALREADY_VERIFIED -> strings.getString(R.string.DELETE_RECORD)
            ScanAttendeeResponse.State.VERIFIED, ScanAttendeeResponse.State.UNVERIFIED, ScanAttendeeResponse.State.AUTO_VERIFIED -> ""
        }
    }

    /**
     * REGISTERED_AND_SESSION_FULL is the only mapped state whose subtitle takes no name. The other
     * mapped states format the first name into their string.
     */
    private fun getSubtitleForState(state: ScanAttendeeResponse.State, name: String): CharSequence {
        return when (state) {
            ScanAttendeeResponse.State.REGISTERED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_REGISTERED_AND_SESSION_FULL_SUBTITLE)
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_WAITLISTED_AND_SESSION_FULL_SUBTITLE, name)
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_NOT_FULL -> strings.getString(R.string.SCAN_WAITLISTED_AND_SESSION_NOT_FULL_SUBTITLE, name)
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_NOT_FULL -> strings.getString(R.string.SCAN_NOT_REGISTERED_AND_SESSION_NOT_FULL_SUBTITLE, name)
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_NOT_REGISTERED_AND_SESSION_FULL_SUBTITLE, name)
            ScanAttendeeResponse.State.ALREADY_VERIFIED -> strings.getString(R.string.SCAN_ALREADY_VERIFIED_SUBTITLE, name)
            ScanAttendeeResponse.State.AUTO_VERIFIED, ScanAttendeeResponse.State.VERIFIED, ScanAttendeeResponse.State.UNVERIFIED -> ""
        }
    }

    /**
     * Only ALREADY_VERIFIED, the state whose action deletes a record, gets the danger styling.
     */
    private fun getDangerStatusForState(state: ScanAttendeeResponse.State): Boolean {
        return state == ScanAttendeeResponse.State.ALREADY_VERIFIED
    }

    private fun getTitleForState(state: ScanAttendeeResponse.State): CharSequence {
        return when (state) {
            ScanAttendeeResponse.State.REGISTERED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_REGISTERED_AND_SESSION_FULL_TITLE)
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_WAITLISTED_AND_SESSION_FULL_TITLE)
            ScanAttendeeResponse.State.WAITLISTED_AND_SESSION_NOT_FULL -> strings.getString(R.string.SCAN_WAITLISTED_AND_SESSION_NOT_FULL_TITLE)
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_NOT_FULL -> strings.getString(R.string.SCAN_NOT_REGISTERED_AND_SESSION_NOT_FULL_TITLE)
            ScanAttendeeResponse.State.UNREGISTERED_AND_SESSION_FULL -> strings.getString(R.string.SCAN_NOT_REGISTERED_AND_SESSION_FULL_TITLE)
            ScanAttendeeResponse.State.ALREADY_VERIFIED -> strings.getString(R.string.SCAN_ALREADY_VERIFIED_TITLE)
            ScanAttendeeResponse.State.AUTO_VERIFIED, ScanAttendeeResponse.State.VERIFIED, ScanAttendeeResponse.State.UNVERIFIED -> ""
        }
    }

    private fun setViewState(user: ScanAttendeeUser, state: ScanAttendeeResponse.State) {
        view.apply {
            setAvatar(user)
            setTitle(getTitleForState(state))
            // This uses the first-name display form, while the automatic card shows the full name.
            setSubtitle(getSubtitleForState(state, UserUtil.getFirstNameForDisplay(user.firstName, user.lastName)))
            setAction(getActionTextForState(state))
            setDangerButton(getDangerStatusForState(state))
        }
    }

    override fun show(response: ScanAttendeeResponse) {
        this.response = response
        setViewState(this.response.attendee, this.response.state)
        view.show()
    }

    /**
     * Unlike the automatic card, this lets the caller choose whether the hide is animated.
     */
    override fun hide(animated: Boolean, onComplete: () -> Unit) {
        view.hide(animated, onComplete)
    }

    override fun onAction() {
        actionListener?.onManualVerificationCardAction()
    }

    override fun onLoadingStarted() {
        view.setLoading(true)
    }

    override fun onLoadingComplete() {
        view.setLoading(false)
    }

    /**
     * Closing always animates and passes an empty completion, so any follow-up has to come through
     * onHidden.
     */
    override fun onClose() {
        view.hide(true) {}
    }

    override fun onHidden(cancelled: Boolean) {
        cardVisibilityListener?.onHidden(cancelled)
    }

    override fun onVisibilityChanged(visibilityFraction: Float) {
        cardVisibilityListener?.onVisibilityChanged(visibilityFraction)
    }
}
