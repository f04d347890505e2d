/*
 * Collects the email for the invite-only gate and hands the trimmed text to the listener set
 * through setListener. A tap on continue, or the done key on the keyboard, disables the continue
 * button and shows it loading; it stays that way until setLoadingDone is called. The message line
 * shows either the not-invited text with the signed-in user's email or the enter-email text.
 */
package com.sydato.android.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.util.onImeAction
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.ComponentButton

/**
 * The first page of the invite-only gate: says the guide is invite-only and takes the email the
 * invitation went to. For a signed-in user who is not on the list it says so first.
 */
class InviteView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface View {
        fun onContinueClicked(email: String)
    }

    /**
     * Must be set through setListener before the first continue, because reading an unset lateinit
     * property throws.
     */
    private lateinit var listener: View

    private val email get() = findViewById<EditText>(R.id.inviteEmail)
    private val continueButton get() = findViewById<ComponentButton>(R.id.inviteContinue)

    override fun onFinishInflate() {
        super.onFinishInflate()
        continueButton.setOnClickListener { onContinue() }
        email.onImeAction(EditorInfo.IME_ACTION_DONE) { onContinue() }
    }

    private fun onContinue() {
        val typed = email.text.toString().trim()
        if (typed.isEmpty()) return
        // Disabled until setLoadingDone.
        continueButton.isEnabled = false
        continueButton.setLoading(true, true)
        listener.onContinueClicked(typed)
    }

    fun setGuide(guide: HomeGuide) {
        findViewById<TextView>(R.id.inviteGuideName).text = guide.name
    }

    fun setListener(listener: View) {
        this.listener = listener
    }

    fun focusEmailField() {
        email.requestFocus()
    }

    fun setLoadingDone() {
        continueButton.isEnabled = true
        continueButton.setLoading(false, true)
    }

    fun setUserNotVerified() {
        findViewById<TextView>(R.id.inviteMessage).text =
            context.getString(R.string.INVITE_VIEW_USER_NOT_INVITED, GlobalsUtil.CURRENT_USER?.email ?: "")
    }

    fun setUserLoggedOut() {
        findViewById<TextView>(R.id.inviteMessage).setText(R.string.INVITE_VIEW_ENTER_EMAIL)
    }
}
