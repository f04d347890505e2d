/*
 * Shows the current user's avatar, name and QR badge on one page of an IdentityStackViewPager,
 * together with a privacy disclaimer that is shown once for each user and guide pair. setGuide is
 * the entry point: it calls refresh, which fills in the user data, renders the badge and asks
 * RegisterUserManager to refresh its cache when no badge exists yet. An AttendeeDataUpdatedEvent
 * received on the main thread renders the badge again. The disclaimer slides down from above the
 * view and needs measured heights, so it waits until onLayout has run. Dismissing it stores a
 * false flag in the default shared preferences. While the page is visible, the screen brightness
 * is raised to full, and it is restored when the page is hidden.
 */
package com.sydato.android.identity.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.FloatRange
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager

import com.google.zxing.EncodeHintType
import com.sydato.analytics.AnalyticsTrackerUtil
import com.sydato.analytics.TrackerEventBuilder
import com.sydato.android.R
import com.sydato.android.app.activity.guide.container.menu.AspectRatioImageView
import com.sydato.android.attendance.util.RegisterUserManager
import com.sydato.android.view.Overlay
import com.sydato.attendees.event.AttendeeDataUpdatedEvent
import com.sydato.models.User
import com.sydato.models.util.UserUtil
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.CircularUserImageView
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.util.ActionBarUtil
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.LayoutUtil

import net.glxn.qrgen.android.QRCode

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class IdentityMyCodeView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), IdentityStackViewPager.IdentityPage {

    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * This is the prefix of the per-user, per-guide preference key built in makeSharedPrefsKey.
     */
    private val sharedPrefsKey: String = "shouldShowIdentityPiiDisclaimer"
    private var guide: Guide? = null
    /**
     * Set by onLayout. It holds off the disclaimer animation until measured view heights exist.
     */
    private var layoutRun: Boolean = false
    /**
     * Stores the window brightness read in onPageVisible so that onPageHidden can restore it.
     */
    private var lastBrightness: Float = 1f

    init {
        setBackgroundColor(AppThemeUtil.getColor(context, R.color.navbar_bgd))
    }

    private fun fireMetricsEvent() {
        AnalyticsTrackerUtil.trackEvent(TrackerEventBuilder()
                .setEvent("MyCodeViewed")
                .build())
    }

    private fun getQRBadge(): String? {
        return RegisterUserManager.get().qrBadge
    }

    private fun getScreenBrightness(): Float {
        // The cast assumes the view's context is an Activity. Any other context makes it throw.
        val window = (context as Activity).window
        return window.attributes.screenBrightness
    }

    private fun hasQRBadge(): Boolean {
        // A null badge and an empty badge both count as no badge.
        return getQRBadge() != null && getQRBadge()!!.isNotEmpty()
    }

    private fun hideDisclaimerView() {
        // The dismissal is saved before animating and needs both guide and CURRENT_USER to be
        // non-null, otherwise the !! throws.
        setDisclaimerShown(guide!!, GlobalsUtil.CURRENT_USER!!)
        val disclaimer = findViewById<CardView>(R.id.piiDisclaimerView)
        val disclaimerHeight: Float = findViewById<CardView>(R.id.piiDisclaimerView).height.toFloat()
        val disclaimerParams = findViewById<CardView>(R.id.piiDisclaimerView).layoutParams as ViewGroup.MarginLayoutParams
        // The card moves up by its height plus twice its top margin, which places it fully above
        // its slot. For example, a height of 200 and a margin of 16 give -232.
        val translationTarget = -(disclaimerHeight + 2 * disclaimerParams.topMargin)
        val set = AnimatorSet()
        // The overlay fades from its current alpha and the QR mask fades from 1 to 0, which
        // reveals the code. The card stays in the layout, translated out of view.
        set.playTogether(
                ObjectAnimator.ofFloat(disclaimer, "translationY", findViewById<CardView>(R.id.piiDisclaimerView).translationY, translationTarget),
                ObjectAnimator.ofFloat(findViewById<Overlay>(R.id.piiOverlay), "alpha", findViewById<Overlay>(R.id.piiOverlay).alpha, 0f),
                ObjectAnimator.ofFloat(findViewById<QRMaskView>(R.id.qrMask), "alpha", 1f, 0f)
        )
        set.interpolator = AccelerateInterpolator()
        set.duration = 300
        set.start()
    }

    private fun makeSharedPrefsKey(guide: Guide, user: User): String {
        // For user 7 and guide 3 this gives "shouldShowIdentityPiiDisclaimer-7-3", so dismissing
        // the disclaimer in one guide does not hide it in another.
        return sharedPrefsKey + "-" + user.id + "-" + guide.guideId
    }

    private fun refresh() {
        if (guide == null) {
            return
        }

        // The disclaimer check runs first so the QR mask is in place before the badge is drawn.
        showDisclaimerViewIfNeeded()

        val user = GlobalsUtil.CURRENT_USER!!
        findViewById<CircularUserImageView>(R.id.scanAvatar).setUser(user)
        findViewById<TextView>(R.id.scanName).text = UserUtil.getName(context, user.firstName, user.lastName)
        renderQRBadge()

        if (!hasQRBadge()) {
            // No badge is available yet, so the cache is refreshed. A later
            // AttendeeDataUpdatedEvent reaches onEvent and renders the badge then.
            RegisterUserManager.get().refreshAttendeeCache(guide!!)
        }
    }

    private fun renderQRBadge() {
        // The bitmap is square and as wide as the screen in pixels. It uses the lowest
        // error-correction level and no quiet-zone margin. With an empty badge, the image keeps
        // whatever it showed before.
        val width = resources.displayMetrics.widthPixels
        if (RegisterUserManager.get().qrBadge != null && RegisterUserManager.get().qrBadge!!.isNotEmpty()) {
            val qrBitmap = QRCode.from(RegisterUserManager.get().qrBadge)
                    .withErrorCorrection(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L)
                    .withHint(EncodeHintType.MARGIN, 0)
                    .withSize(width, width)
                    .bitmap()
            findViewById<AspectRatioImageView>(R.id.qrCode).setImageBitmap(qrBitmap)
        }
    }

    private fun setDisclaimerShown(guide: Guide, user: User) {
        // Writing false turns off the default of true that shouldShowDisclaimerView reads.
        sharedPrefs.edit().putBoolean(makeSharedPrefsKey(guide, user), false).apply()
    }

    private fun setScreenBrightness(@FloatRange(from=0.0, to=1.0) screenBrightness: Float) {
        val window = (context as Activity).window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = screenBrightness
        // The modified attributes must be assigned back to the window for the new brightness to
        // take effect.
        window.attributes = layoutParams
    }

    private fun shouldShowDisclaimerView(guide: Guide?, user: User): Boolean {
        if (guide == null) {
            return false
        }

        // A key that has never been written returns true, so the disclaimer shows the first time
        // for each user and guide.
        return sharedPrefs.getBoolean(makeSharedPrefsKey(guide, user), true)
    }

    private fun showDisclaimerViewIfNeeded() {

        if (!layoutRun) {
            // Before the first layout the card height reads as zero, so the method registers
            // itself to run again after layout and returns.
            LayoutUtil.afterLayout(this, object: LayoutUtil.LayoutListener {
                override fun onLayout() {
                    showDisclaimerViewIfNeeded()
                }
            })
            return
        }

        val guide = this.guide
        val user = GlobalsUtil.CURRENT_USER!!
        if (shouldShowDisclaimerView(guide, user)) {
            val disclaimer = findViewById<CardView>(R.id.piiDisclaimerView)
            val disclaimerHeight: Float = findViewById<CardView>(R.id.piiDisclaimerView).height.toFloat()
            val disclaimerParams = findViewById<CardView>(R.id.piiDisclaimerView).layoutParams as ViewGroup.MarginLayoutParams
            // The card is first placed above its slot with the same offset hideDisclaimerView
            // uses, and the overlay is made transparent. The animation then slides the card to 0
            // and fades the overlay in to 0.3 after a 500 ms delay.
            disclaimer.translationY = -(disclaimerHeight + 2 * disclaimerParams.topMargin)
            findViewById<Overlay>(R.id.piiOverlay).alpha = 0f
            val set = AnimatorSet()
            set.playTogether(
                    ObjectAnimator.ofFloat(findViewById<CardView>(R.id.piiDisclaimerView), "translationY", findViewById<CardView>(R.id.piiDisclaimerView).translationY, 0f),
                    ObjectAnimator.ofFloat(findViewById<Overlay>(R.id.piiOverlay), "alpha", 0f, 0.3f)
            )
            set.interpolator = DecelerateInterpolator()
            set.duration = 300
            set.startDelay = 500
            set.start()
            // The mask is made opaque and visible at once, so the QR code stays covered until the
            // disclaimer is dismissed.
            findViewById<QRMaskView>(R.id.qrMask).alpha = 1f
            findViewById<QRMaskView>(R.id.qrMask).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.piiDisclaimerView).visibility = View.GONE
            findViewById<Overlay>(R.id.piiOverlay).visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration happens here and unregistration in onDetachedFromWindow, so the view
        // receives events only while it is attached.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttendeeDataUpdatedEvent) {
        renderQRBadge()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor preview, the theme lookups and click wiring below are skipped.
        if (isInEditMode) {
            return
        }

        val backgroundColor = AppThemeUtil.getColor(context, R.color.app_bgd)
        // The app background is run through ColorUtil.lightenOrDarkenColorByAmount with 0.03 and
        // true to tint the background view.
        val lighterColor = ColorUtil.lightenOrDarkenColorByAmount(backgroundColor, 0.03f, true)
        findViewById<View>(R.id.backgroundView).setBackgroundColor(lighterColor)

        ActionBarUtil.setBackButtonIcon(findViewById<Toolbar>(R.id.myCodeToolbar), R.drawable.ic_cancel_24, R.color.navbar_icon_primary)
        findViewById<Toolbar>(R.id.myCodeToolbar).setNavigationContentDescription(R.string.CLOSE)
        // Both the toolbar navigation button and the myCodeClose image close the hosting Activity.
        findViewById<Toolbar>(R.id.myCodeToolbar).setNavigationOnClickListener {
            (context as Activity).finish()
        }

        findViewById<ComponentButton>(R.id.dismissPiiDisclaimer).setOnClickListener { hideDisclaimerView() }

        findViewById<ImageView>(R.id.myCodeClose).setOnClickListener {
            (context as Activity).finish()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The flag is set after super.onLayout so the children have their final sizes when the
        // disclaimer code reads them.
        layoutRun = true
    }

    override fun onPageHidden() {
        // Reset the screen brightness to whatever it was before
        setScreenBrightness(lastBrightness)
    }

    override fun onPageVisible() {
        // Remember the previous screen brightness so it can be reset later
        lastBrightness = getScreenBrightness()

        // Set the screen brightness to max
        setScreenBrightness(1f)

        // Log an event
        fireMetricsEvent()
    }

    fun setGuide(guide: Guide) {
        this.guide = guide
        refresh()
    }
}
