/*
 * Creates an ad hoc meeting through the schedule's add button and three screens: the meeting form,
 * a location picker and a guest picker. Robolectric does not run started activities. started
 * builds each one from the intent its caller launched for a result, and returnTo passes the
 * picker's result code and intent back to the caller. The stub server holds the attendees and the
 * saved meetings, and putScheduleGuide seeds the local guide database.
 */
package com.sydato.android.schedule

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.adhoc.activity.AdHocGuestSelectActivity
import com.sydato.android.schedule.adhoc.activity.AdHocLocationSelectActivity
import com.sydato.android.schedule.adhoc.activity.CreateAdHocEventActivity
import com.sydato.models.User
import com.sydato.persistence.guide.GuideLocation
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.IdentityRoutes
import com.sydato.stubserver.ScheduleRoutes
import com.sydato.stubserver.StubServer
import com.sydato.ui.component.search.ComponentSearchView
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Ad hoc meetings, made from the schedule's add button. */
@RunWith(RobolectricTestRunner::class)
class AdHocMeetingTest {

    private val server = StubServer()
    private val today = LocalDate.now()

    /**
     * CURRENT_USER is global, so it is cleared here or the next test would start signed in.
     */
    @After
    fun tearDown() {
        GlobalsUtil.CURRENT_USER = null
        server.close()
    }

    private inline fun <reified T : Activity> started(from: Activity): T {
        // nextStartedActivityForResult removes the intent from the shadow's queue, so a test that
        // needs the request intent later peeks it first.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { layout(it) }
    }

    /**
     * receiveResult finds the request code by the intent the caller started, so requestIntent must
     * be that same intent.
     */
    private fun <T : Activity> returnTo(target: Activity, from: Activity, requestIntent: Intent) {
        val result = shadowOf(from)
        shadowOf(target).receiveResult(requestIntent, result.resultCode, result.resultIntent)
    }

    @Test
    fun aMeetingWithAPickedLocationAndGuestIsSavedAndShownOnItsDay() {
        // A guide spanning today and tomorrow, with a keynote at 9 today, plus one local location,
        // Hall A, for the picker to list.
        putScheduleGuide(today, today.plusDays(1)).apply { addEvent("Keynote", today, 9) }.getDatabase(RuntimeEnvironment.getApplication()).session
            .guideLocationDao.insert(GuideLocation(null, "Hall A", "Ground floor"))
        GlobalsUtil.CURRENT_USER = User(1, "Ada", "Lovelace")
        // Ada (1) is the signed-in user, and Grace (2) is the other attendee.
        IdentityRoutes.of(server).addAttendee("1", 1, "b1", "Ada", "Lovelace", null)
        IdentityRoutes.of(server).addAttendee("2", 1, "b2", "Grace", "Hopper", null)
        val container = server.openGuide()

        container.findViewById<View>(R.id.meetingAdd).performClick()
        // Peeked before started consumes it, so the container can later receive the form's result
        // for this intent.
        val formIntent = shadowOf(container).peekNextStartedActivityForResult().intent
        val form = started<CreateAdHocEventActivity>(container)
        form.findViewById<EditText>(R.id.meetingTitle).setText("Coffee")
        val day = today.plusDays(1)
        form.findViewById<View>(R.id.meetingDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        form.findViewById<View>(R.id.adHocWhere).performClick()
        val whereIntent = shadowOf(form).peekNextStartedActivityForResult().intent
        val where = started<AdHocLocationSelectActivity>(form)
        val locations = where.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("Hall A", locations.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        locations.getChildAt(0).performClick()
        returnTo<Activity>(form, where, whereIntent)
        assertEquals("Hall A", form.findViewById<TextView>(R.id.name).text.toString())

        form.findViewById<View>(R.id.selectGuests).performClick()
        val guestsIntent = shadowOf(form).peekNextStartedActivityForResult().intent
        val guests = started<AdHocGuestSelectActivity>(form)
        val attendees = guests.findViewById<RecyclerView>(R.id.recyclerView)
        // Attendees load from the server, so the test lays out and polls until the single row
        // appears. Two attendees exist, but Ada is the user.
        waitUntil { layout(guests); attendees.childCount == 1 }
        attendees.getChildAt(0).findViewById<View>(R.id.add).performClick()
        shadowOf(guests).clickMenuItem(R.id.doneAction)
        returnTo<Activity>(form, guests, guestsIntent)
        waitUntil { layout(form); RunApp.texts(form.findViewById(R.id.adHocGuests)).contains("Grace Hopper") }

        form.findViewById<View>(R.id.saveMeeting).performClick()
        waitUntil { form.isFinishing }
        val meeting = ScheduleRoutes.of(server).meetings.single()
        assertEquals(listOf("Coffee", "Hall A"), listOf(meeting.name, meeting.location))
        // Invitations are keyed by user id, and only Grace (2) was invited.
        assertEquals(setOf(2L), meeting.invitations.keys)
        returnTo<Activity>(container, form, formIntent)
        // After the result, the schedule shows the meeting's day, tomorrow.
        assertEquals(day, container.shownDay)
        waitForRows(container, day, listOf("Coffee"))
    }

    @Test
    fun theFormChecksTitleAndLinkAndTheLocationSearchOffersTheTypedPlace() {
        // Only today is in the guide. The form is opened directly through makeIntent rather than
        // from the schedule.
        putScheduleGuide(today, today)
        val form = Robolectric.buildActivity(CreateAdHocEventActivity::class.java,
            CreateAdHocEventActivity.makeIntent(RuntimeEnvironment.getApplication(), 1)).setup().get()

        form.findViewById<View>(R.id.saveMeeting).performClick()
        // An empty title is reported on the title field, while a conference text that is not a
        // link is reported by a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MEETING_TITLE_REQUIRED), form.findViewById<EditText>(R.id.meetingTitle).error)
        form.findViewById<EditText>(R.id.meetingTitle).setText("Coffee")
        form.findViewById<EditText>(R.id.conferenceText).setText("call me")
        form.findViewById<View>(R.id.saveMeeting).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MEETING_LINK_INVALID), ShadowToast.getTextOfLatestToast())

        form.findViewById<View>(R.id.adHocWhere).performClick()
        val where = started<AdHocLocationSelectActivity>(form)
        // No locations exist, so the picker starts on its empty view.
        assertEquals(View.VISIBLE, where.findViewById<View>(R.id.emptyContainer).visibility)
        shadowOf(where).clickMenuItem(R.id.searchAction)
        where.findViewById<ComponentSearchView>(R.id.searchView).findViewById<EditText>(R.id.searchEditText).setText("Roof")
        waitUntil { where.findViewById<TextView>(R.id.searchEmptyStateText).text.toString() == "No results for Roof" }
        where.findViewById<View>(R.id.location).performClick()
        assertEquals("Roof", (shadowOf(where).resultIntent.getSerializableExtra("LOCATION") as GuideLocation).name)
    }
}
