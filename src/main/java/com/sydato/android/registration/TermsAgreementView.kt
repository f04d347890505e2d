/*
 * A sign-up layout that keeps an agree button disabled until both a terms-of-service box and a
 * privacy-policy box are checked. After inflation, onFinishInflate sets up the two links to open
 * web pages and tints the boxes by checked state. It also sends every box change to
 * refreshAgreeButton, which enables the button and fades it. Agree and close taps go to the
 * optional Listener, and agree also records a metric for signUpFlow, which must be assigned first.
 * The host keeps the box states across recreation through onSaveInstanceState and onCreate, which
 * share the two Bundle keys, and reset clears both boxes.
 */
package com.sydato.android.registration

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sydato.analytics.DefaultMetrics
import com.sydato.android.R
import com.sydato.android.app.activity.WebViewActivity
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.DrawableUtil

class TermsAgreementView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), CompoundButton.OnCheckedChangeListener {

    private val tosCheckedKey = "tosChecked"
    private val privacyPolicyCheckedKey = "privacyPolicyChecked"

    interface Listener {
        fun onAgreeClicked()
        fun onCloseClicked()
    }

    private val signUpMetrics: SignUpMetrics = SignUpMetrics(DefaultMetrics())
    lateinit var signUpFlow: SignUpMetrics.SignUpFlow
    var onAgreementListener: Listener? = null

    private fun onPrivacyPolicyClicked() {
        WebViewActivity.start(context, getPrivacyPolicyUrl(context), context.getString(R.string.PRIVACY_POLICY))
    }

    private fun onTermsOfServiceClicked() {
        WebViewActivity.start(context, getTermsOfServiceUrl(context), context.getString(R.string.TERMS_OF_SERVICE))
    }

    private fun refreshAgreeButton() {
        findViewById<ComponentButton>(R.id.agreeButton).run {
            // Look up the check boxes in this layout, not inside the button
            isEnabled = this@TermsAgreementView.findViewById<CheckBox>(R.id.tosCheckBox).isChecked
                    && this@TermsAgreementView.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked

            // Cancelling first stops an older fade from finishing after this one, so a quick
            // check-then-uncheck ends at 0.7 rather than 1.
            animate().cancel()
            animate()
                .alpha(if (isEnabled) 1f else 0.7f)
                .setDuration(150)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        refreshAgreeButton()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val arrowIcon = DrawableUtil.tint(context, R.drawable.ic_arrowforward_12, R.color.app_bgd_icon_primary)

        findViewById<TextView>(R.id.tosLink).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null)
        findViewById<TextView>(R.id.privacyPolicyLink).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null)

        findViewById<TextView>(R.id.tosLink).setOnClickListener { onTermsOfServiceClicked() }
        findViewById<TextView>(R.id.privacyPolicyLink).setOnClickListener { onPrivacyPolicyClicked() }

        val uncheckedColor = AppThemeUtil.getColor(context, R.color.app_bgd_icon_secondary)
        val checkedColor = AppThemeUtil.getColor(context, R.color.app_bgd_icon_primary)

        // ColorStateList uses the first state set that matches, and a negative id means that state
        // is absent. A checked box matches through either the platform or the app state_checked
        // attribute and gets checkedColor, while an unchecked one gets uncheckedColor.
        val tintList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(-R.attr.state_checked)),
                intArrayOf(checkedColor, checkedColor, uncheckedColor, uncheckedColor))

        findViewById<CheckBox>(R.id.tosCheckBox).backgroundTintList = tintList
        findViewById<CheckBox>(R.id.privacyPolicyCheckBox).backgroundTintList = tintList

        findViewById<CheckBox>(R.id.tosCheckBox).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.privacyPolicyCheckBox).setOnCheckedChangeListener(this)

        findViewById<ComponentButton>(R.id.agreeButton).setOnClickListener {
            // The listener runs before the metric is recorded, and the metric is still recorded
            // when no listener is set. Reading the lateinit signUpFlow before it is assigned
            // throws.
            onAgreementListener?.onAgreeClicked()
            signUpMetrics.onTermsAccepted(signUpFlow)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            onAgreementListener?.onCloseClicked()
        }

        // Sets the button's starting enabled state and alpha from the boxes as they were inflated.
        refreshAgreeButton()
    }

    fun onCreate(savedInstanceState: Bundle) {
        // A key that is missing reads as false. Changing isChecked fires onCheckedChanged, which
        // refreshes the button.
        findViewById<CheckBox>(R.id.tosCheckBox).isChecked = savedInstanceState.getBoolean(tosCheckedKey, false)
        findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = savedInstanceState.getBoolean(privacyPolicyCheckedKey, false)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(tosCheckedKey, findViewById<CheckBox>(R.id.tosCheckBox).isChecked)
        outState.putBoolean(privacyPolicyCheckedKey, findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked)
    }

    fun reset() {
        // Unchecking a checked box fires onCheckedChanged, so the button becomes disabled and
        // fades to 0.7.
        findViewById<CheckBox>(R.id.tosCheckBox).isChecked = false
        findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = false
    }

}
