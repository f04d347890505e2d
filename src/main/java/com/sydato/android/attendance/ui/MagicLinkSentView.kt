/*
 * Shows the "magic link sent" page: a subtitle ending in the user's email in bold, a tappable
 * "send again" line with a refresh icon, and a manual sign-in button that stays hidden until it is
 * turned on. Both taps pass the stored email to the Listener, so setListener and setEmail must run
 * before a tap, or the lateinit access throws. The resend line is built once in onFinishInflate.
 * The manual button is shown and wired only when setManualLoginAllowed is called.
 */
package com.sydato.android.attendance.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.sydato.android.R
import com.sydato.ui.component.Keyline
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.DrawableUtil

class MagicLinkSentView(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    private lateinit var email: String
    private lateinit var listener: Listener

    /**
     * Resolved once at construction and used to color the "send again" part.
     */
    private val colorPrimary: Int

    init {
        colorPrimary = AppThemeUtil.getColor(context, R.color.app_bgd_icon_primary)
    }

    private fun getManualLoginDrawable(): Drawable {
        val d = context.getDrawable(R.drawable.ic_arrowforward_12)
        return DrawableUtil.tint(context, d, R.color.app_bgd_icon_primary)
    }

    private fun getResendDrawable(): Drawable {
        val d = context.getDrawable(R.drawable.ic_refresh_18)
        return DrawableUtil.tint(context, d, R.color.app_bgd_icon_primary)
    }

    private fun setResendEmailSpannable() {
        val question = context.getString(R.string.MAGIC_LINK_EMAIL_RESEND_PT_1)
        val sendAgain = context.getString(R.string.MAGIC_LINK_EMAIL_RESEND_PT_2)
        // With parts "A?" and "Go", the text is "A? Go", sendAgainIndex is 3, and both spans cover
        // 3 up to 5.
        val resendEmail = "$question $sendAgain"
        val spannableString = SpannableStringBuilder(resendEmail)
        val sendAgainIndex = spannableString.indexOf(sendAgain)
        // EXCLUSIVE_INCLUSIVE would extend the color to text later added at the end; the bold span
        // below does not grow.
        spannableString.setSpan(
            ForegroundColorSpan(colorPrimary),
            sendAgainIndex,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            sendAgainIndex,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.resendMagicLink).text = spannableString

        findViewById<TextView>(R.id.resendMagicLink)
            .setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getResendDrawable(),
                null
            )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setResendEmailSpannable()

        // The lambda reads email when tapped, so it sends the value from the latest setEmail call.
        findViewById<TextView>(R.id.resendMagicLink)
            .setOnClickListener {
                listener.onResendInviteClicked(
                    email
                )
            }
    }

    fun setEmail(email: String) {
        // Save email
        this.email = email

        // Set subtitle with email
        val subtitlePlusEmail = context.getString(R.string.MAGIC_LINK_EMAIL_SUBTITLE) + "\n" + email
        val spannableString = SpannableStringBuilder(subtitlePlusEmail)

        val startIndx = spannableString.indexOf(email)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndx,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<SpaceAwareEmptyState>(R.id.emailSent).setSubtitle(spannableString)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Called only for whitelisted users; shows the keyline and button, and the click sends the
     * email stored at tap time.
     */
    fun setManualLoginAllowed() {
        findViewById<Keyline>(R.id.keyline).visibility = View.VISIBLE

        findViewById<TextView>(R.id.signInManuallyButton).visibility = View.VISIBLE
        findViewById<TextView>(R.id.signInManuallyButton)
            .setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getManualLoginDrawable(),
                null
            )

        findViewById<TextView>(R.id.signInManuallyButton)
            .setOnClickListener {
                listener.onSignInManuallyButtonClicked(
                    email
                )
            }
    }

    interface Listener {
        fun onSignInManuallyButtonClicked(email: String)
        fun onResendInviteClicked(email: String)
    }
}
