/*
 * Runs the invite-only sign-in flow inside a ViewSwitcher that holds an invite form and a "magic
 * link sent" page, with an InviteViewInteractor that calls the attendance API. setInviteView fills
 * the lateinit inviteView and interactor and builds the switcher, so it must run before the other
 * public calls; setListener must run before any callback reaches the host. The interactor reports
 * back through the Listener callbacks here. When the user is on the whitelist, any current user is
 * signed out and a magic link is emailed. A first send moves to the sent page, while a resend only
 * shows a snackbar. While attached, the view takes invalid-link events from the default EventBus
 * and returns to the form.
 */
package com.sydato.android.attendance.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar
import com.sydato.analytics.DefaultMetrics
import com.sydato.android.R
import com.sydato.android.attendance.event.MagicLinkInvalidEvent
import com.sydato.android.attendance.util.AttendanceApi
import com.sydato.android.attendance.util.GuideAccessManager
import com.sydato.android.registration.SignUpMetrics
import com.sydato.android.util.AppStateUtil
import com.sydato.persistence.buildType.Build
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.SnackbarThemeUtil
import com.sydato.ui.util.AppThemeUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteOnlyContainerView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs),
    InviteView.View,
    MagicLinkSentView.Listener,
    InviteViewInteractor.Listener {

    /**
     * Inflated with a null parent, so this view is not placed on screen until initViewSwitcher
     * adds it to the switcher.
     */
    private val magicLinkSentView: MagicLinkSentView
    private val signUpMetrics: SignUpMetrics
    /**
     * Holds the snackbar now showing, so showSnackbar can dismiss it before showing the next one.
     */
    private var currentSnackbar: Snackbar? = null

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before
     * setInviteView or setListener assigns them.
     */
    private lateinit var inviteView: InviteView
    private lateinit var listener: Listener
    private lateinit var interactor: InviteViewInteractor

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.magic_link_sent, null)
        magicLinkSentView = view as MagicLinkSentView
        signUpMetrics = SignUpMetrics(DefaultMetrics())
    }

    /**
     * The form is added first and the sent page second, so showNext moves from the form to the
     * sent page and showPrevious moves back.
     */
    private fun initViewSwitcher() {
        magicLinkSentView.setListener(this)
        findViewById<ImageView>(R.id.close).setOnClickListener { listener.finish() }
        findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).addView(inviteView)
        findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).addView(magicLinkSentView)
    }

    private fun setInteractor(spaceUid: String, guideId: Int) {
        interactor = InviteViewInteractor(
            RetrofitProvider.newBuilderApi(AttendanceApi::class.java),
            this,
            GuideAccessManager.get(),
            spaceUid,
            guideId
        )
    }

    private fun emailMagicLink(
        email: String,
        isResendRequest: Boolean,
    ) {
        val appId = context.getString(R.string.app_id)
        // The app_id string resource must hold a whole number, or parseInt throws
        // NumberFormatException.
        interactor.sendMagicLinkEmail(email, Integer.parseInt(appId), isResendRequest)
    }

    fun focusEmailField() {
        inviteView.focusEmailField()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attach, and removal to detach, so onEvent fires only while this
        // view is in a window.
        EventBus.getDefault().register(this)
    }

    override fun onContinueClicked(email: String) {
        interactor.verifyEmailAddress(email)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery makes sure the switcher is changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MagicLinkInvalidEvent) {
        onMagicLinkInvalid()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ImageView>(R.id.close).setColorFilter(AppThemeUtil.getColor(context, R.color.app_bgd_icon_primary))
        this.setBackgroundColor(AppThemeUtil.getColor(context, R.color.app_bgd))
    }

    fun onMagicLinkInvalid() {
        // Goes back only when the sent page is showing; if the form is showing, nothing happens.
        if (findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).getCurrentView() == magicLinkSentView) {
            findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).showPrevious()
        }
    }

    override fun onResendInviteClicked(email: String) {
        emailMagicLink(email, true)
    }

    override fun onSendInviteBadData() {
        inviteView.setLoadingDone()
        showSnackbar(R.string.INVITE_VIEW_RESEND_INVITE_BAD_DATA)
    }

    override fun onSendInviteSuccess(
        email: String,
        guideId: Int,
        spaceUid: String,
        isResendRequest: Boolean,
    ) {
        // The magic-link metric is recorded for both first sends and resends.
        signUpMetrics.onMagicLinkRequested(SignUpMetrics.SignUpFlow.INVITE, guideId, spaceUid)

        inviteView.setLoadingDone()

        // A resend arrives from the sent page itself, so it stays there and confirms with a
        // snackbar; a first send sets the email and moves to the sent page.
        if (isResendRequest) {
            showSnackbar(R.string.MAGIC_LINK_EMAIL_RESEND_SNACKBAR_MSG)
        } else {
            magicLinkSentView.setEmail(email)
            findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).showNext()
        }
    }

    override fun onSendInviteUnknownFailure() {
        inviteView.setLoadingDone()
        showSnackbar(R.string.INVITE_VIEW_RESEND_INVITE_UNKNOWN_FAILURE)
    }

    override fun onSignInManuallyButtonClicked(email: String) {
        listener.startManualLogin(email)
    }

    override fun onUserNotOnWhitelist() {
        inviteView.setLoadingDone()
        showSnackbar(R.string.INVITE_VIEW_USER_NOT_ON_WHITELIST)
    }

    override fun onUserNotVerified() {
        listener.onUserNotAuthed()
        inviteView.setUserNotVerified()
    }

    override fun onUserOnWhitelist(email: String) {

        // Manual login is turned on before the email is requested, so the button is already there
        // when the sent page appears.
        magicLinkSentView.setManualLoginAllowed()

        // Sign out any current user before the magic link is sent.
        if (GlobalsUtil.CURRENT_USER != null) {
            AppStateUtil.onUserSignedOut(context)
        }
        emailMagicLink(email, false)
    }

    /**
     * If access cannot be verified, pressing the dialog's button closes the whole flow through
     * listener.finish.
     */
    override fun onUserVerificationError() {
        AlertDialog.Builder(context)
            .setMessage(R.string.UNABLE_TO_VERIFY_GUIDE_ACCESS)
            .setPositiveButton(R.string.DONE) { dialog, _ ->
                dialog.dismiss()
                listener.finish()
            }
            .show()
    }

    override fun onUserVerified() {
        listener.onInvitedUserAuthed()
    }

    override fun onUserWhitelistBadData() {
        inviteView.setLoadingDone()
        showSnackbar(R.string.INVITE_VIEW_WHITELIST_BAD_DATA)
    }

    override fun onUserWhitelistUnknownError() {
        inviteView.setLoadingDone()
        showSnackbar(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
    }

    fun setCloseButtonVisible(isVisible: Boolean) {
        // Standalone builds hide the close button whatever isVisible says; INVISIBLE keeps its
        // layout space.
        if (Build.isStandalone(context)) {
            findViewById<ImageView>(R.id.close).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.close).visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setInviteView(
        inviteView: InviteView,
        spaceUid: String,
        guide: HomeGuide,
    ) {

        this.inviteView = inviteView
        this.inviteView.setGuide(guide)
        this.inviteView.setListener(this)

        // The interactor must exist before the metrics call, which reads guideId back from it.
        setInteractor(spaceUid, guide.id)
        signUpMetrics.onFlowInitiated(SignUpMetrics.SignUpFlow.INVITE, guideId = interactor.guideId)
        initViewSwitcher()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun showSnackbar(@StringRes message: Int) {

        currentSnackbar?.dismiss()

        currentSnackbar = Snackbar.make(this, context.getString(message), Snackbar.LENGTH_LONG)
        SnackbarThemeUtil.themeSnackbar(context, currentSnackbar)
        // currentSnackbar was assigned two lines above, so the non-null assertion holds.
        currentSnackbar!!.show()
    }

    fun verifyUser() {
        // Verify user on whitelist
        if (GlobalsUtil.CURRENT_USER != null) {
            // The result comes back through onUserVerified, onUserNotVerified or
            // onUserVerificationError.
            interactor.verifyUser(GlobalsUtil.CURRENT_USER)
        } else {
            listener.onUserNotAuthed()
            inviteView.setUserLoggedOut()
        }
    }

    /**
     * Callbacks through which the host screen closes the flow, reacts to auth state or starts
     * manual login.
     */
    interface Listener {
        fun finish()

        fun onUserNotAuthed()

        fun onInvitedUserAuthed()

        fun startManualLogin(email: String)
    }
}
