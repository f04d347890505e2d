/*
 * Drives the email verification screen end to end against a stub server. The screen is reached
 * from the attendance records screen's manual-verify button, and each typed address is checked
 * locally before the server is asked. Ann's address belongs to a registered attendee, so she is
 * verified at once with method "email". Bob's belongs to a waitlisted attendee, so a manual card
 * appears, and its action records the verification. Results come from the stub's recorded
 * verifications and from the cards, which both arrive asynchronously and are awaited with
 * waitUntil.
 */
package com.sydato.android.session_verification

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.waitUntil
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Verifying an attendee by the email they typed, on the screen the records' link opens. */
@RunWith(RobolectricTestRunner::class)
class EmailVerificationTest {

    /**
     * A fresh stub server for each test instance, which tearDown closes.
     */
    private val server = StubServer()

    @After
    fun tearDown() {
        server.close()
        // Closes the guide databases that verificationGuide opened, so the next test downloads
        // into an empty state.
        closeGuide()
    }

    /**
     * Cards reuse the same child ids, such as cardSubtitle, so the text is read inside the given
     * card.
     */
    private fun EmailVerificationActivity.card(card: Int, id: Int) =
        findViewById<ViewGroup>(card).findViewById<TextView>(id).text.toString()

    /**
     * A card counts as shown only when it is visible and fully slid in. A card still animating, or
     * parked off-screen with a nonzero translationY, does not count.
     */
    private fun EmailVerificationActivity.shown(id: Int) = findViewById<View>(id).let { it.visibility == View.VISIBLE && it.translationY == 0f }

    @Test
    fun typedEmailIsCheckedThenVerifiedOrOfferedForManualVerification() {
        val routes = server.verificationGuide()
        val records = fromSessionDetails(R.id.attendanceRecords, AttendanceRecordActivity::class.java).get()
        records.findViewById<View>(R.id.manuallyVerifyUser).performClick()
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java, shadowOf(records).nextStartedActivity).setup().get()
        val email = activity.findViewById<EditText>(R.id.userEmail)
        val add = activity.findViewById<View>(R.id.addRecordAction)

        email.setText("not-an-email")
        assertFalse(add.isEnabled)
        // The Done key still validates the text while the add button is disabled, and it reports
        // the error in a snackbar.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Enter a valid email address", activity.snackbar())

        email.setText("zed@example.com")
        add.performClick()
        // The lookup is asynchronous, so its result is awaited; zed's address belongs to none of
        // the guide's attendees.
        waitUntil { activity.snackbar() == "No attendee found with this email" }

        email.setText("ann@example.com")
        add.performClick()
        waitUntil { activity.shown(R.id.automaticVerificationCard) }
        assertEquals("Attendance verified", activity.card(R.id.automaticVerificationCard, R.id.cardSubtitle))
        assertEquals("", email.text.toString())
        // Ann is attendee 1, and the recorded method shows that the email path was used.
        assertEquals(listOf(1L to "email"), routes.verifications.map { it.attendeeId to it.method })

        // Advances the paused main looper past the first card's timed steps before the next
        // lookup.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        email.setText("bob@example.com")
        add.performClick()
        waitUntil { activity.shown(R.id.manualVerificationCard) }
        // Bob is waitlisted and the session's capacity of 10 leaves room, so the card offers
        // manual verification.
        assertEquals("Bob is on the waitlist. There is still room in the session.", activity.card(R.id.manualVerificationCard, R.id.cardSubtitle))
        assertTrue(activity.findViewById<View>(R.id.scrim).alpha > 0.5f)
        activity.findViewById<View>(R.id.cardAction).performClick()
        waitUntil { routes.verifications.size == 2 && activity.shown(R.id.automaticVerificationCard) }
        assertEquals(2L to "email", routes.verifications.last().let { it.attendeeId to it.method })
    }
}
