/*
 * Drives the app review prompt under Robolectric. prompt() logs sessions through
 * AppReviewRequestManager until it starts the dialog activity, then builds that activity from the
 * captured intent. Each test then rates with the star bar and clicks a button. The dialog's view
 * switcher shows a page tagged "positive" or "negative", depending on the rating. Results are read
 * from the intents the dialog starts and from the "app_review" shared preferences.
 */
package com.sydato.android.appReview

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatRatingBar
import com.sydato.android.R
import com.sydato.android.appReview.persistence.AppReviewRequestManager
import com.sydato.ui.component.ComponentButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app review prompt, opened after sessions are added, and each way out of it. */
@RunWith(RobolectricTestRunner::class)
class AppReviewDialogTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each check reads the preferences after the dialog has written its outcome.
     */
    private val prefs get() = app.getSharedPreferences("app_review", Context.MODE_PRIVATE)

    /** Adds sessions until the prompt opens, and opens it. */
    private fun prompt(): AppReviewDialog {
        // With SESSIONS_BEFORE_PROMPT at, say, 3, two calls start nothing, which the next line
        // checks, and the third starts the dialog.
        repeat(AppReviewRequestManager.SESSIONS_BEFORE_PROMPT - 1) { AppReviewRequestManager.get().logSessionAdded(app) }
        assertNull(shadowOf(app).nextStartedActivity)
        AppReviewRequestManager.get().logSessionAdded(app)
        val intent = shadowOf(app).nextStartedActivity
        // The start comes from the application context rather than an activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // setup() runs create, start and resume, so the views can be looked up at once.
        return Robolectric.buildActivity(AppReviewDialog::class.java, intent).setup().get()
    }

    private fun AppReviewDialog.rate(stars: Int) = findViewById<AppCompatRatingBar>(R.id.stars).setRating(stars.toFloat())
    private fun AppReviewDialog.button(id: Int) = findViewById<ComponentButton>(id)
    /**
     * The tag of the page the switcher currently shows tells which rating branch is up.
     */
    private fun AppReviewDialog.shownTag() = findViewById<ViewSwitcher>(R.id.viewSwitcher).currentView.tag

    @Test
    fun fullRatingOpensTheStoreAndThePromptNeverReturns() {
        val dialog = prompt()
        // Before any rating, the positive button reads as dismiss and the negative one can't be
        // clicked.
        assertEquals(dialog.getString(R.string.DISMISS), dialog.button(R.id.positive_button).text.toString())
        assertFalse(dialog.button(R.id.negative_button).isClickable)
        dialog.rate(5)
        assertEquals("positive", dialog.shownTag())
        assertEquals(dialog.getString(R.string.OK), dialog.button(R.id.positive_button).text.toString())
        assertEquals(dialog.getString(R.string.LATER), dialog.button(R.id.negative_button).text.toString())

        // OK after five stars must open the store listing for this package, finish the dialog and
        // record "review" as the last outcome.
        dialog.button(R.id.positive_button).performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(dialog).nextStartedActivity.dataString)
        assertTrue(dialog.isFinishing)
        assertEquals("review", prefs.getString(AppReviewRequestManager.LAST_OUTCOME, null))
        // After a review, a whole further round of sessions must start nothing.
        repeat(AppReviewRequestManager.SESSIONS_BEFORE_PROMPT) { AppReviewRequestManager.get().logSessionAdded(app) }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun lowerRatingSendsFeedbackByEmail() {
        val dialog = prompt()
        dialog.rate(5)
        dialog.rate(3)
        assertEquals("negative", dialog.shownTag())
        // The switch from five stars to three must leave the switcher holding a single page.
        assertEquals(1, dialog.findViewById<ViewSwitcher>(R.id.viewSwitcher).childCount)
        dialog.button(R.id.positive_button).performClick()
        // The feedback email arrives wrapped in a chooser, so it is unpacked from EXTRA_INTENT.
        val chooser = shadowOf(dialog).nextStartedActivity
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("support@example.org", email.data!!.schemeSpecificPart)
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Rating: 3"))
        assertTrue(dialog.isFinishing)
        // Sending feedback also turns the prompt off for good.
        assertTrue(prefs.getBoolean(AppReviewRequestManager.NEVER_SHOW_AGAIN, false))
    }

    @Test
    fun laterOrATouchOutsideDismissesAndThePromptComesBackLater() {
        val dialog = prompt()
        dialog.rate(2)
        // Later finishes the dialog and records "dismissed", which, unlike a review, lets the
        // prompt come back.
        dialog.button(R.id.negative_button).performClick()
        assertTrue(dialog.isFinishing)
        assertEquals("dismissed", prefs.getString(AppReviewRequestManager.LAST_OUTCOME, null))

        // prompt() itself asserts that a new round opens the dialog only on its last session.
        val again = prompt()
        // ACTION_OUTSIDE is the event for a touch outside the dialog's window.
        again.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertTrue(again.isFinishing)
        // The reopened dialog starts on the star bar again, not on a page left from the earlier
        // rating.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.stars).visibility)
    }
}
