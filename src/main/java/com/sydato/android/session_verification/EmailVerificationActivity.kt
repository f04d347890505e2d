/*
 * Lets a user type an attendee's email and submit it to verify attendance at a session. Submission
 * is allowed only while the text passes AccountUtil.validateEmail. onCreate builds a
 * SessionVerificationPresenter from an EmailUseCase wrapping this activity, the attendance API,
 * the space, product and session ids, and a metrics object, then attaches the automatic and manual
 * verification cards to it. The overridden View methods toggle input, the loading state, the email
 * field, the scrim and error snackbars. The permission listener is active only between onResume
 * and onPause, and losing GUIDE_VERIFY_ATTENDEE closes the screen.
 */
package com.sydato.android.session_verification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo

import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.admin.PermissionedGuideActivity
import com.sydato.android.session_verification.presenter.AttendanceVerificationMetricsImpl
import com.sydato.android.session_verification.presenter.EmailUseCase
import com.sydato.android.session_verification.presenter.SessionVerificationPresenter
import com.sydato.android.session_verification.util.GuidePermissionRevokedDialogBuilder
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.android.util.AccountUtil
import com.sydato.android.util.onImeAction
import com.sydato.models.GBPermission
import com.sydato.permissions.PermissionManager
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.util.KeyboardUtil
import com.sydato.util.Util
import com.sydato.util.view.afterLayout
import kotlinx.android.synthetic.main.activity_email_verification.*

class EmailVerificationActivity : PermissionedGuideActivity(), EmailUseCase.View, PermissionManager.PermissionListener {

    // Assigned near the end of onCreate, while submitEmail reads it; user input events are not
    // delivered until onCreate has returned.
    private lateinit var presenter: SessionVerificationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)

        // The session id comes from the launching intent's extras under the key "sessionId".
        val sessionId = Util.getLong("sessionId", intent.extras)

        // One SilentFeedback instance is passed to the presenter in two parameter positions.
        val silentFeedback = SilentFeedback()

        addRecordAction.setOnClickListener { submitEmail() }

        userEmail.onImeAction(EditorInfo.IME_ACTION_DONE) {submitEmail()}

        // The button starts disabled and dimmed to 0.7 alpha until the text watcher sees a valid
        // email.
        addRecordAction.isEnabled = false
        addRecordAction.alpha = 0.7f

        userEmail.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Validity is rechecked on every edit, so alpha and the enabled state always follow
            // the current text.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (validateEmail()) {
                    addRecordAction.alpha = 1f
                    addRecordAction.isEnabled = true
                } else {
                    addRecordAction.alpha = 0.7f
                    addRecordAction.isEnabled = false
                }
            }
        })

        val useCase = EmailUseCase(this)
        val api = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)

        presenter = SessionVerificationPresenter(
                useCase,
                api,
                spaceUid,
                productIdentifier,
                sessionId,
                silentFeedback,
                silentFeedback,
                AttendanceVerificationMetricsImpl()
        )

        // The presenter holds both cards directly, and the visibility and action listeners wired
        // below also come from it.
        presenter.automaticVerificationCard = automaticVerificationCard
        presenter.manualVerificationCard = manualVerificationCard

        // Runs after layout, so heightWithMargin is the measured height rather than zero.
        automaticVerificationCard.afterLayout {
            // Put them just below the screen, so we can slide them into place.
            automaticVerificationCard.translationY = automaticVerificationCard.heightWithMargin
        }

        manualVerificationCard.afterLayout {
            // Put them just below the screen, so we can slide them into place.
            manualVerificationCard.translationY = manualVerificationCard.heightWithMargin
        }

        automaticVerificationCard.setVisibilityListener(presenter.automaticVerificationCardVisibilityListener)
        manualVerificationCard.setVisibilityListener(presenter.manualVerificationCardVisibilityListener)
        manualVerificationCard.setActionListener(presenter)
    }

    // The button and the field are toggled together, so new input is never accepted while
    // submission is blocked.
    override fun allowNewRequests() {
        addRecordAction.isEnabled = true
        userEmail.isEnabled = true
    }

    override fun blockNewRequests() {
        addRecordAction.isEnabled = false
        userEmail.isEnabled = false
    }

    override fun clearEmail() {
        // Setting the text to null empties the field and also fires the text watcher, which
        // recomputes the button state.
        userEmail.text = null
    }

    override fun startLoading() {
        // The second argument is the same (true) here and in stopLoading; only the first flag
        // differs.
        addRecordAction.setLoading(true, true)
    }

    override fun stopLoading() {
        addRecordAction.setLoading(false, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setScrimAlpha(alpha: Float) {
        scrim.alpha = alpha
        if (alpha == 0f) { // If it's completely invisible, don't allow touches to reach it.
            scrim.visibility = View.GONE
        } else {
            scrim.visibility = View.VISIBLE
        }
    }

    override fun onPermissionChanged(permission: GBPermission, isAllowed: Boolean) {
        if (permission == GBPermission.GUIDE_VERIFY_ATTENDEE && !isAllowed) {
            // show returns false when it displays nothing, and ::finish is passed as the callback
            // for when the dialog is shown.
            if (!GuidePermissionRevokedDialogBuilder(this, guide, ::finish).show()) {
                // No Dialog was shown, so just close
                finish()
            }
        }
    }

    override fun onUnknownError() {
        Snackbar.make(activityEmailVerification, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT).show()
    }

    override fun onUserDoesNotExist() {
        Snackbar.make(activityEmailVerification, R.string.NO_ATTENDEE_FOUND_WITH_THIS_EMAIL, Snackbar.LENGTH_LONG).show()
    }

    // Removing the listener here and re-adding it in onResume limits permission callbacks to while
    // the screen is in the foreground.
    override fun onPause() {
        super.onPause()
        PermissionManager.getInstance().removePermissionListener(this)
    }

    override fun onResume() {
        super.onResume()
        PermissionManager.getInstance().addPermissionListener(this, productIdentifier, GBPermission.GUIDE_VERIFY_ATTENDEE)
    }

    // Reached from both the button and the keyboard's Done action. The Done path can fire while
    // the button is disabled, so the email is validated again here.
    private fun submitEmail() {
        if (validateEmail()) {
            KeyboardUtil.hideKeyboard(this)
            presenter.onEmailSubmitted(userEmail.text.toString())
        } else {
            Snackbar.make(activityEmailVerification, R.string.ENTER_VALID_EMAIL, Snackbar.LENGTH_SHORT).show()
        }
    }

    // Reads the field's current text on every call; nothing is cached.
    private fun validateEmail(): Boolean {
        return AccountUtil.validateEmail(userEmail.text.toString())
    }
}
