/*
 * Tests the attendance records screen of session 3 in guide 7. It covers the capacity row and
 * records loaded over two pages, deleting a record, the link to email verification, access only
 * for attendance managers, the empty state, and debounced search. Each test sets up the stub
 * server's VerificationRoutes, opens the screen from session details, and polls the adapter counts
 * and texts. twelveVerified fills the server before the screen opens, and routes.revoke takes the
 * role away to show the screen closing.
 */
package com.sydato.android.session_verification

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.home.waitUntil
import com.sydato.android.session_verification.models.ManualVerificationBody
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.VerificationRoutes
import com.sydato.ui.component.search.ComponentSearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A session's attendance records, their paging, deleting and search. */
@RunWith(RobolectricTestRunner::class)
class AttendanceRecordTest {

    private val server = StubServer()

    @After
    fun tearDown() {
        server.close()
        // Runs after the server is closed, for each test.
        closeGuide()
    }

    /** Twelve more attendees registered for the session and verified by another device. */
    private fun twelveVerified(routes: VerificationRoutes) {
        // Ids 10 to 21 give twelve attendees. Each is added to session 3's registered set while
        // routes' lock is held, then verified through the app's own SessionAttendanceApi. The
        // verifying runs on a separate thread that is joined, so all twelve are on the server
        // before the screen opens.
        val api = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)
        (10L..21L).forEach {
            routes.addAttendee(it, "badge-$it", "p$it@example.com", "Person", "N$it")
            synchronized(routes) { routes.sessions[3L]!!.registered.add(it) }
        }
        // The body names session 3 and the attendee; "guide7" and "x" are the other call
        // arguments.
        Thread { (10L..21L).forEach { api.manuallyVerifyAttendee(ManualVerificationBody(3, it, "scan"), "guide7", "x").execute() } }
            .apply { start(); join() }
    }

    private fun AttendanceRecordActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun recordsArePagedDeletedAndLeadToVerificationByEmail() {
        // A capacity of 20 gives the capacity row its "12 of 20 verified" text.
        val routes = server.verificationGuide(capacity = 20)
        twelveVerified(routes)
        val activity = fromSessionDetails(R.id.attendanceRecords, AttendanceRecordActivity::class.java).get()
        assertEquals("Keynote", activity.findViewById<Toolbar>(R.id.toolbar).subtitle)
        // The capacity row and all twelve records, the last two from the second page.
        waitUntil { activity.list().adapter!!.itemCount == 13 }
        assertEquals("12 of 20 verified", (activity.list().getChildAt(0) as TextView).text.toString())

        // Row 0 is the capacity row, so index 1 is the first record; its delete asks for
        // confirmation first.
        activity.list().getChildAt(1).findViewById<View>(R.id.recordDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting lowers the server's verifications to 11 and the list to the capacity row plus
        // eleven records.
        waitUntil { routes.verifications.size == 11 && activity.list().adapter!!.itemCount == 12 }
        // The server also records the view and delete events by name.
        waitUntil { server.eventNames().containsAll(listOf("AttendeeVerificationRecordsView", "AttendeeVerificationRecordDeleted")) }

        activity.findViewById<View>(R.id.manuallyVerifyUser).performClick()
        val link = shadowOf(activity).nextStartedActivity
        // Manual verification opens a link that carries the session id, and the link resolves to
        // EmailVerificationActivity.
        assertEquals("gb://guide/7/verify-attendance/?sessionId=3", link.dataString)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(EmailVerificationActivity::class.java.name, target)
    }

    @Test
    fun sessionDetailsOfferTheAttendanceScreensOnlyToAttendanceManagers() {
        // The role is revoked before details open, so the records item stays hidden.
        server.verificationGuide().revoke("guide7", VerificationRoutes.VERIFY_ATTENDEE)
        val details = sessionDetails()
        // Gives details a second of main-looper time to load before reading its title and menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Keynote", details.title)
        assertEquals(false, details.menuItemShown(R.id.attendanceRecords))
    }

    @Test
    fun emptySessionShowsItsCapacityAndARevokedRoleClosesTheScreen() {
        // With no capacity, the empty state shows a plain count ("0 verified") instead of "x of
        // y".
        val routes = server.verificationGuide(capacity = null)
        val controller = fromSessionDetails(R.id.attendanceRecords, AttendanceRecordActivity::class.java)
        val activity = controller.get()
        waitUntil { activity.findViewById<View>(R.id.emptyStateContainer).visibility == View.VISIBLE }
        waitUntil { activity.text(R.id.emptyStateCapacityView) == "0 verified" }

        routes.revoke("guide7", VerificationRoutes.VERIFY_ATTENDEE)
        // Pausing and resuming makes the screen check the role again; with the role revoked, it
        // shows a dialog, and confirming it finishes the activity.
        controller.pause().resume()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchFindsRecordsSaysWhenNoneMatchAndBackLeavesIt() {
        val routes = server.verificationGuide(capacity = 20)
        twelveVerified(routes)
        val activity = fromSessionDetails(R.id.attendanceRecords, AttendanceRecordActivity::class.java).get()
        waitUntil { activity.list().adapter!!.itemCount == 13 }
        shadowOf(activity).clickMenuItem(R.id.search)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.attendanceRecordSearchView).visibility)
        assertEquals("Search the verified attendees by name or email", activity.text(R.id.searchEmptyStateText))
        val results = activity.findViewById<RecyclerView>(R.id.searchRecyclerView)
        // The search view's EditText is taken as its second child.
        val field = activity.findViewById<View>(R.id.searchView).let { (it as android.view.ViewGroup).getChildAt(1) as EditText }

        // Even after a second, "n1" gives no results.
        field.setText("n1")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, results.adapter!!.itemCount)
        // "n10" is replaced by "n11" at once, so only "n11" counts, and it matches the single
        // attendee N11.
        field.setText("n10")
        field.setText("n11")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { results.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchEmptyState).visibility)
        // A term that matches nothing leaves the list empty and changes the empty text to "No
        // results".
        field.setText("zzz")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { results.adapter!!.itemCount == 0 && activity.text(R.id.searchEmptyStateText) == "No results" }

        // Clearing the field while a search is on its way leaves the list empty, with the hint.
        field.setText("n11")
        // Submits "n11" and clears the field before its results arrive.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        field.setText("")
        waitUntil { !(activity.findViewById<View>(R.id.searchView) as ComponentSearchView).active }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals("Search the verified attendees by name or email", activity.text(R.id.searchEmptyStateText))

        // The first back closes the search, clears the field and shows the full list of 13 again;
        // only the second back finishes the activity.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.attendanceRecordSearchView).visibility)
        assertEquals("", field.text.toString())
        assertEquals(13, activity.list().adapter!!.itemCount)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
