/*
 * Robolectric tests of an ad hoc meeting's details screen. openMeeting signs in Ada (user 1) and
 * registers five attendees, ids 1 to 5. It creates a "Coffee" meeting at 15:00 tomorrow with the
 * given owner and guest answers, then opens it from its schedule row, after a 9:00 Keynote. The
 * tests check the guest preview, the all-guests screen, the owner's edit and delete, the
 * organizer's name, and an invitee answering through the speed dial. Guest rows are read as name
 * and status-icon pairs by rows. tearDown clears the signed-in user and closes the server.
 */
package com.sydato.android.app.activity.guide.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.action.MeetingSpeedDialView
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.addEvent
import com.sydato.android.schedule.adhoc.activity.CreateAdHocEventActivity
import com.sydato.android.schedule.details.EventDetailsActivity
import com.sydato.android.schedule.fragment.ScheduleFragment
import com.sydato.android.schedule.layout
import com.sydato.android.schedule.openGuide
import com.sydato.android.schedule.putScheduleGuide
import com.sydato.android.schedule.schedule
import com.sydato.android.schedule.waitForRows
import com.sydato.models.User
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.IdentityRoutes
import com.sydato.stubserver.ScheduleRoutes
import com.sydato.stubserver.StubServer
import com.sydato.ui.component.SpeedDialActionItemView
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An ad hoc meeting's details, opened from its schedule row: guests, all guests, owner footer, invitee footer. */
@RunWith(RobolectricTestRunner::class)
class AdHocDetailsTest {

    /**
     * One server per test instance; tearDown closes it.
     */
    private val server = StubServer()
    /**
     * Tomorrow, so the meeting lies in the future.
     */
    private val day = LocalDate.now().plusDays(1)
    /**
     * Status icons, going by the assertions: check for the owner and for accepted guests, cross
     * for rejected, question for pending.
     */
    private val check = R.drawable.ic_check_encircled_filled_24
    private val cross = R.drawable.ic_cancel_encircled_filled_24
    private val question = R.drawable.ic_question_encircled_filled_24

    @After
    fun tearDown() {
        // CURRENT_USER is global; clearing it keeps Ada from staying signed in for later tests.
        GlobalsUtil.CURRENT_USER = null
        server.close()
    }

    /** Ada (1) is signed in; the meeting of owner with these guests' answers is opened from its row. */
    private fun openMeeting(owner: Int, vararg guests: Pair<Long, String>): Pair<EventDetailsActivity, ScheduleRoutes.Meeting> {
        // A one-day schedule guide for tomorrow with a Keynote at hour 9.
        putScheduleGuide(day, day).addEvent("Keynote", day, 9)
        GlobalsUtil.CURRENT_USER = User(1, "Ada", "Lovelace")
        ScheduleRoutes.of(server).signIn(1)
        // Attendee ids are the index plus 1; each name is split at its space, so "Ada Lovelace"
        // gives "Ada" and "Lovelace".
        listOf("Ada Lovelace", "Grace Hopper", "Alan Turing", "Edsger Dijkstra", "Barbara Liskov").forEachIndexed { i, name ->
            IdentityRoutes.of(server).addAttendee("${i + 1}", 1, "b${i + 1}", name.substringBefore(' '), name.substringAfter(' '), null)
        }
        // The meeting starts at 15:00 on that day, passed as a DateTime string.
        val meeting = ScheduleRoutes.of(server).invite(1, owner, "Coffee", day.toLocalDateTime(LocalTime(15, 0)).toDateTime().toString(), null)
        // Clears the invitations, so the meeting holds only the answers passed in.
        meeting.invitations.clear()
        guests.forEach { meeting.invitations[it.first] = it.second }
        val container = server.openGuide()
        // Waits for the rows Keynote then Coffee, so the row at index 1 is the meeting.
        waitForRows(container, day, listOf("Keynote", "Coffee"))
        // Finds the page fragment whose DAY_KEY argument is tomorrow.
        val page = container.schedule.childFragmentManager.fragments
            .first { it.arguments?.getSerializable(ScheduleFragment.DAY_KEY) == day }.requireView()
        page.findViewById<RecyclerView>(R.id.scheduleList).getChildAt(1).findViewById<View>(R.id.schedule_item_row).performClick()
        val details = Robolectric.buildActivity(EventDetailsActivity::class.java, shadowOf(container).nextStartedActivity).setup().get()
        // Lays the details out so the guest rows exist.
        layout(details)
        return details to meeting
    }

    /** Each guest row's name and status icon. */
    private fun rows(list: RecyclerView): List<Pair<String, Int>> = (0 until list.childCount).map { list.getChildAt(it) }.map {
        val image = it.findViewById<ImageView>(R.id.image)
        it.findViewById<TextView>(R.id.guestName).text.toString() to shadowOf(image.background).createdFromResId
    }

    @Test
    fun guestPreviewShowsOwnerAndFirstGuestsWithTheirAnswers() {
        // Grace (2) owns the meeting. The preview lists her first with a check, then Ada (pending)
        // and Alan (accepted), and offers "view all" for the rest.
        val (details, _) = openMeeting(2, 1L to "Pending", 3L to "Accepted", 4L to "Rejected", 5L to "Pending")
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        // Guests arrive asynchronously, so each check lays the screen out again.
        waitUntil { layout(details); rows(list).firstOrNull()?.first == "Grace Hopper" }
        assertEquals(listOf("Grace Hopper" to check, "Ada Lovelace" to question, "Alan Turing" to check), rows(list))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.viewAllGuestsContainer).visibility)
    }

    @Test
    fun viewAllListsEveryGuest() {
        val (details, _) = openMeeting(2, 1L to "Pending", 3L to "Accepted", 4L to "Rejected", 5L to "Pending")
        waitUntil { details.findViewById<View>(R.id.viewAllGuestsContainer).visibility == View.VISIBLE }
        details.findViewById<View>(R.id.viewAllGuests).performClick()
        val all = Robolectric.buildActivity(ViewAllGuestActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val list = all.findViewById<AllGuestView>(R.id.allGuestView)
        // Waits until all five rows exist and the first has a name bound.
        waitUntil { layout(all); rows(list).size == 5 && rows(list)[0].first.isNotEmpty() }
        // The order is the owner, then guests 1, 3, 4 and 5 in the order they were added.
        assertEquals(listOf("Grace Hopper" to check, "Ada Lovelace" to question, "Alan Turing" to check,
            "Edsger Dijkstra" to cross, "Barbara Liskov" to question), rows(list))
        assertEquals("Guests", all.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun ownerEditsAndDeletesTheMeeting() {
        // Ada is the owner, so the owner actions show and the invitee actions are hidden.
        val (details, meeting) = openMeeting(1, 2L to "Accepted")
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.isOwnerActions).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.isInviteeActions).visibility)

        details.findViewById<View>(R.id.edit).performClick()
        val edit = shadowOf(details).nextStartedActivity
        assertEquals(CreateAdHocEventActivity::class.java.name, edit.component!!.className)
        // Edit passes the schedule item's id as "item_id".
        assertEquals(details.scheduleItem.id, edit.getLongExtra("item_id", 0))

        details.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { details.isFinishing }
        // The meeting is gone from the server, and the local ad hoc table is empty.
        waitUntil { ScheduleRoutes.of(server).meetings.isEmpty() }
        assertFalse(ScheduleRoutes.of(server).meetings.contains(meeting))
        assertEquals(0, GuidebookDatabase(RuntimeEnvironment.getApplication()).newAppSession().adHocScheduleItemDao.count())
    }

    @Test
    fun inviteeSeesTheOrganizersNameOnTheFirstOpening() {
        // Katherine (16) is met in no other test, so no earlier fetch has cached her.
        IdentityRoutes.of(server).addAttendee("16", 1, "b16", "Katherine", "Johnson", null)
        // Katherine (16) owns the meeting, and Ada is a pending invitee.
        val (details, _) = openMeeting(16, 1L to "Pending")
        waitUntil { details.findViewById<TextView>(R.id.organizerText).text.toString() == "Katherine Johnson" }
    }

    @Test
    fun inviteeAcceptsThenDeclinesThroughTheSpeedDial() {
        // Ada is pending; the dial's children 0 and 1 are accept and decline, and child 2 opens
        // the dial.
        val (details, meeting) = openMeeting(2, 1L to "Pending", 3L to "Accepted")
        assertEquals(View.GONE, details.findViewById<View>(R.id.isOwnerActions).visibility)
        val dial = details.findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial)
        val (accept, decline) = (0..1).map { dial.getChildAt(it) as SpeedDialActionItemView }
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { layout(details); rows(list).firstOrNull()?.first == "Grace Hopper" }

        dial.getChildAt(2).performClick()
        // Opening the dial dims the screen; answering hides the dim again.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.dimOverlay).visibility)
        accept.performClick()
        // The server records the answer, and the chosen action is disabled.
        waitUntil { meeting.invitations[1L] == "Accepted" && !accept.isEnabled }
        assertEquals(View.GONE, details.findViewById<View>(R.id.dimOverlay).visibility)
        layout(details)
        // Ada's row at index 1, after the owner, now shows a check.
        assertEquals("Ada Lovelace" to check, rows(list)[1])

        dial.getChildAt(2).performClick()
        decline.performClick()
        waitUntil { meeting.invitations[1L] == "Rejected" && !decline.isEnabled }
        // Declining enables accept again.
        assertTrue(accept.isEnabled)
        layout(details)
        assertEquals("Ada Lovelace" to cross, rows(list)[1])
    }
}
