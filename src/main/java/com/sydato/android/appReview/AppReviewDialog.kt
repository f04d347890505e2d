/*
 * Shows an app review prompt as a floating activity with a star rating bar. It opens with a
 * Dismiss button and an unclickable negative button. Choosing every star swaps in the positive
 * view, whose button opens the store listing; any lower rating swaps in the negative view, whose
 * button opens an email chooser with device and guide details. Every way out logs to
 * AppReviewRequestManager before finishing, and following either link also marks the prompt never
 * to show again.
 */
package com.sydato.android.appReview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import com.sydato.android.R
import com.sydato.android.appReview.persistence.AppReviewRequestManager
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.util.ContactUtil

class AppReviewDialog : ObservableActivity() {
    /**
     * Both detail views are inflated in onCreate with no parent, so they can be added to the
     * ViewSwitcher when a rating picks them.
     */
    private lateinit var negativeView: View
    private lateinit var positiveView: View

    /**
     * Looked up inside the button bar on every access rather than cached.
     */
    private val negativeButton: ComponentButton
        get() = run {
            findViewById<View>(R.id.buttonBar).run {
                findViewById<ComponentButton>(R.id.negative_button)
            }
        }

    private val positiveButton: ComponentButton
        get() = run {
            findViewById<View>(R.id.buttonBar).run {
                findViewById<ComponentButton>(R.id.positive_button)
            }
        }

    /**
     * Runs on every rating change below the maximum, so both button listeners are replaced each
     * time.
     */
    private fun onNegativeRating() {
        setNegativeButtonClickListener()
        populateDetailView(negativeView)

        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val emailSubject = "Guidebook App Issue"

                // Fills the REVIEW_PROMPT_EMAIL_ATTACHMENT format with OS release, manufacturer,
                // model, current space id, the guide id or "N/A" when GUIDE_ID is negative, the
                // rating truncated to an Int (3.5 becomes 3) and a fixed version string.
                val emailBody = getString(
                    R.string.REVIEW_PROMPT_EMAIL_ATTACHMENT,
                    Build.VERSION.RELEASE,
                    Build.MANUFACTURER,
                    Build.MODEL,
                    SpacesManager.get().currentSpace.id,
                    if (GlobalsUtil.GUIDE_ID < 0) "N/A" else GlobalsUtil.GUIDE_ID,
                    findViewById<AppCompatRatingBar>(R.id.stars).rating.toInt(),
                    "v7.18.0"
                )

                val emailIntent = ContactUtil.getEmailIntent(getString(R.string.SUPPORT_EMAIL)).apply {
                    putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                    putExtra(Intent.EXTRA_TEXT, emailBody)
                }

                val chooser = Intent.createChooser(emailIntent, getString(R.string.REVIEW_PROMPT_CHOOSE_EMAIL_CLIENT))
                ContextCompat.startActivity(this@AppReviewDialog, chooser, null)
                AppReviewRequestManager.get().logFeedbackLinkTapped(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                // Sending feedback counts as finished: the prompt closes and is marked never to
                // show again.
                onPositiveAction()
            }
        })
    }

    private fun onPositiveAction() {
        AppReviewRequestManager.get().logNeverShowAgain()
        finish()
    }

    private fun onPositiveRating() {
        setNegativeButtonClickListener()
        populateDetailView(positiveView)

        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Tries a store app through the market scheme first; ActivityNotFoundException
                    // means no app handles it, so the guidebook_play_store web address is opened
                    // instead.
                    val url = "market://details?id=$packageName"
                    val playIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(playIntent)
                } catch (ex: ActivityNotFoundException) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.guidebook_play_store, packageName)))
                    startActivity(browserIntent)
                }

                AppReviewRequestManager.get().logReviewLinkTapped(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                onPositiveAction()
            }
        })
    }

    /**
     * Needs the two detail views to carry different tags, since the tag comparison below is the
     * only way it tells them apart.
     */
    private fun populateDetailView(view: View) {
        // The initial view has no tag: switch the button labels for the detail views
        if (findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag == null) {
            positiveButton.text = getString(R.string.OK)
            negativeButton.text = getString(R.string.LATER)
        }

        // Skipped when this detail view is already current, so choosing another rating on the same
        // side does nothing and no view is added while it still has a parent.
        if (findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag != view.tag) {
            findViewById<ViewSwitcher>(R.id.viewSwitcher).addView(view)
            findViewById<ViewSwitcher>(R.id.viewSwitcher).showNext()
        }

        // Dropping the old child leaves one view in the switcher, and a removed detail view has no
        // parent, so it can be added again if the rating flips back.
        if (findViewById<ViewSwitcher>(R.id.viewSwitcher).childCount > 1) {
            findViewById<ViewSwitcher>(R.id.viewSwitcher).removeViewAt(0)
        }
    }

    /**
     * onCreate leaves the negative button unclickable; it becomes active only after a rating is
     * chosen, and then it only logs a dismissal and closes.
     */
    private fun setNegativeButtonClickListener() {
        negativeButton.isClickable = true
        negativeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppReviewRequestManager.get().logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to what lies behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH reports them as ACTION_OUTSIDE, which onTouchEvent treats as a
        // dismissal.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        setContentView(R.layout.app_review)

        val lightBackgroundColor = ColorUtil.lightenOrDarkenColorByAmount(AppThemeUtil.getColor(this, R.color.layer_bgd), 0.02f, true)
        findViewById<TextView>(R.id.reviewDialogTitle).setBackgroundColor(lightBackgroundColor)

        findViewById<AppCompatRatingBar>(R.id.stars).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // Only a full rating counts as positive: with five stars, 5 takes the positive
                // path and 4.5 takes the negative one. fromUser is ignored, so changes made in
                // code trigger the same path.
                if (rating < findViewById<AppCompatRatingBar>(R.id.stars).numStars) {
                    onNegativeRating()
                } else {
                    onPositiveRating()
                }
            }
        })

        positiveView = LayoutInflater.from(this).inflate(R.layout.positive_review, null)
        negativeView = LayoutInflater.from(this).inflate(R.layout.negative_review, null)

        // Until a rating is chosen, the positive button reads Dismiss and only logs a dismissal;
        // the rating handlers replace this listener.
        positiveButton.text = getString(R.string.DISMISS)

        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppReviewRequestManager.get().logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
                finish()
            }
        })

        negativeButton.isClickable = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            AppReviewRequestManager.get().logPromptDismissed(findViewById<AppCompatRatingBar>(R.id.stars).rating)
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AppReviewDialog::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
