/*
 * The Android view side of CreateUserPresenter. The presenter reads form values through the
 * property getters and reports outcomes through the callbacks. Each callback writes one message
 * into a single error line. createPresenter must run first: it builds the presenter with a builder
 * API client, this view and the caller's listener, and wires the submit button to it. While
 * loading, a spinner shows and submit is disabled.
 */
package com.sydato.android.registration.create_user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.sydato.analytics.DefaultMetrics
import com.sydato.android.R
import com.sydato.ui.component.ComponentButton
import com.sydato.rest.rest.RetrofitProvider
import java.io.File

/**
 * The create-user and complete-profile form that CreateUserPresenter drives. Messages show in the
 * form's error line.
 */
class CreateUserView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), CreateUserPresenter.View {

    /**
     * Being lateinit, reading this before createPresenter throws.
     */
    lateinit var presenter: CreateUserPresenter
        private set

    /** Builds the presenter for this form; the submit button then sends it. */
    fun createPresenter(listener: CreateUserPresenter.Listener): CreateUserPresenter {
        presenter = CreateUserPresenter(RetrofitProvider.newBuilderApi(CreateUserApi::class.java), DefaultMetrics(),
                this, listener, context.packageName)
        // Each createPresenter call replaces both the previous presenter and the click listener.
        findViewById<ComponentButton>(R.id.createUserSubmit).setOnClickListener {
            // Hides the last message before each attempt, so only the outcome of this attempt
            // shows.
            findViewById<TextView>(R.id.createUserError).visibility = View.GONE
            presenter.onAction()
        }
        return presenter
    }

    /**
     * Trims the field and turns an empty result into null: "  Ann " gives "Ann" and a blank field
     * gives null. The password is trimmed in the same way.
     */
    private fun text(id: Int): String? = findViewById<EditText>(id).text.toString().trim().ifEmpty { null }

    private fun showMessage(message: Int) {
        // There is one shared error line, so a later message replaces an earlier one.
        findViewById<TextView>(R.id.createUserError).run {
            setText(message)
            visibility = View.VISIBLE
        }
    }

    override fun onIncompleteFields() = showMessage(R.string.CREATE_USER_INCOMPLETE_FIELDS)

    override fun showEmailField(show: Boolean) {
        findViewById<EditText>(R.id.createUserEmail).visibility = if (show) View.VISIBLE else View.GONE
    }

    override val email: String?
        get() = text(R.id.createUserEmail)

    override fun showPasswordField(show: Boolean) {
        findViewById<EditText>(R.id.createUserPassword).visibility = if (show) View.VISIBLE else View.GONE
    }

    override val password: String?
        get() = text(R.id.createUserPassword)

    override fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.createUserLoading).visibility = if (isLoading) View.VISIBLE else View.GONE
        // Disabling submit while loading stops the button from starting a second request.
        findViewById<ComponentButton>(R.id.createUserSubmit).isEnabled = !isLoading
    }

    override fun onEmailAlreadyExists() = showMessage(R.string.CREATE_USER_EMAIL_EXISTS)

    override fun onUnknownError() = showMessage(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)

    override fun setFirstName(firstName: String) = findViewById<EditText>(R.id.createUserFirstName).setText(firstName)

    override val firstName: String?
        get() = text(R.id.createUserFirstName)

    override fun setLastName(lastName: String) = findViewById<EditText>(R.id.createUserLastName).setText(lastName)

    override val lastName: String?
        get() = text(R.id.createUserLastName)

    override val company: String?
        get() = text(R.id.createUserCompany)

    override val position: String?
        get() = text(R.id.createUserPosition)

    /** The form has no picture picker; the avatar of the initial data is only shown. */
    override val avatar: File?
        get() = null

    override fun setAvatarUrl(avatarUrl: String?) {
        // A null or empty URL leaves the avatar image as it was.
        if (!avatarUrl.isNullOrEmpty()) {
            Picasso.with(context).load(avatarUrl).into(findViewById<ImageView>(R.id.createUserAvatar))
        }
    }

    override fun onCompanyTooLong() = showMessage(R.string.ACCOUNT_COMPANY_TOO_LONG)

    override fun onPositionTooLong() = showMessage(R.string.ACCOUNT_POSITION_TOO_LONG)
}
