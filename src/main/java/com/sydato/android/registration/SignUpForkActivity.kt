/*
 * Runs sign-up as three steps in one layout: the sign-in options, the terms and the create-user
 * form, with showStep making one visible at a time. Picking an option stores the credentials,
 * provider name and initial data, then shows the terms. Agreeing shows the form and starts its
 * presenter with those stored values. When the presenter reports a created user, the user and
 * token are stored app-wide, CurrentUserUpdatedEvent is posted and the activity finishes with
 * RESULT_OK. Closing finishes without setting a result.
 */
package com.sydato.android.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.sydato.android.R
import com.sydato.android.controller.GuidebookProvider
import com.sydato.android.model.AccessTokenCredentials
import com.sydato.android.model.Credentials
import com.sydato.android.model.GuidebookCredentials
import com.sydato.android.registration.create_user.CreateUserPresenter
import com.sydato.android.registration.create_user.CreateUserView
import com.sydato.android.util.AccountUtil
import com.sydato.models.ErrorResponse.ErrorDoesNotExistData.InitialData
import com.sydato.models.User
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.util.eventbus.CurrentUserUpdatedEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * Sign-up: the user picks how to sign in (email and password, or a social account), accepts the
 * terms, then completes the create-user form. A created account becomes the signed-in user and
 * the activity finishes with RESULT_OK.
 *
 * The social sign-in SDKs are not part of this app: the social choice stands in for one, handing
 * over a fresh access token without an email, as a provider that withholds it does.
 */
class SignUpForkActivity : ObservableActivity(), TermsAgreementView.Listener, CreateUserPresenter.Listener {

    companion object {
        const val SOCIAL_PROVIDER = "oauth2"

        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, SignUpForkActivity::class.java)
    }

    private val signUpFlow = SignUpMetrics.SignUpFlow.PROFILE
    /**
     * These three are filled only by onSignedIn. onAgreeClicked reads credentials and initialData
     * with !!, so it relies on the terms step being shown from there.
     */
    private var credentials: Credentials? = null
    private var provider = ""
    private var initialData: InitialData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_fork)
        findViewById<TermsAgreementView>(R.id.termsAgreementView).run {
            // Inside run, signUpFlow is the view's property; it is set from this activity's flow.
            signUpFlow = this@SignUpForkActivity.signUpFlow
            onAgreementListener = this@SignUpForkActivity
        }
        findViewById<View>(R.id.signUpWithEmail).setOnClickListener {
            // The email is trimmed but the password is taken as typed. Checks stop at the first
            // bad field and show the error on that field.
            val email = findViewById<EditText>(R.id.signUpEmail).text.toString().trim()
            val password = findViewById<EditText>(R.id.signUpPassword).text.toString()
            if (!AccountUtil.validateEmail(email)) {
                findViewById<EditText>(R.id.signUpEmail).error = getString(R.string.ACCOUNT_INVALID_EMAIL)
            } else if (password.isEmpty()) {
                findViewById<EditText>(R.id.signUpPassword).error = getString(R.string.CREATE_USER_INCOMPLETE_FIELDS)
            } else {
                // Email sign-up puts the typed email into the initial data that the form later
                // receives.
                onSignedIn(GuidebookCredentials(email, password), GuidebookProvider().provider, InitialData("", "", email, null))
            }
        }
        findViewById<View>(R.id.signUpWithSocial).setOnClickListener {
            // The social option passes a random UUID string as the access token and initial data
            // without an email.
            onSignedIn(AccessTokenCredentials(UUID.randomUUID().toString(), null), SOCIAL_PROVIDER, InitialData("", "", null, null))
        }
    }

    private fun onSignedIn(credentials: Credentials, provider: String, initialData: InitialData) {
        this.credentials = credentials
        this.provider = provider
        this.initialData = initialData
        showStep(R.id.termsAgreementView)
    }

    private fun showStep(id: Int) {
        for (step in intArrayOf(R.id.signUpForkOptions, R.id.termsAgreementView, R.id.createUserView)) {
            // Each pass hides every step except id, so exactly one of the three is visible.
            findViewById<View>(step).visibility = if (step == id) View.VISIBLE else View.GONE
        }
    }

    override fun onAgreeClicked() {
        showStep(R.id.createUserView)
        findViewById<CreateUserView>(R.id.createUserView).createPresenter(this)
                .init(credentials!!, signUpFlow, provider, initialData!!)
    }

    override fun onCloseClicked() {
        finish()
    }

    override fun onCreateUserComplete(jwt: String, user: User) {
        // The user and the JWT are stored before the event is posted, so subscribers see the new
        // user.
        GlobalsUtil.CURRENT_USER = user
        BaseSessionState.getInstance().data = jwt
        EventBus.getDefault().post(CurrentUserUpdatedEvent())
        setResult(Activity.RESULT_OK)
        finish()
    }
}
