/*
 * Tests what each row of a day page shows and does: track views, start and end times, opening
 * details, the bell on capacity-limited sessions, and meeting invitation rows. It also covers the
 * track filter with its count and empty state. Each test seeds guide 1 locally and in the stub
 * server's ScheduleRoutes, opens the guide, and waits for the row titles. It then acts on views
 * found by row. Tests that need a signed-in user set CURRENT_USER, and tearDown clears it.
 */
package com.sydato.android.schedule

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.app.activity.guide.container.ContainerActivity
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.details.EventDetailsActivity
import com.sydato.android.schedule.fragment.ScheduleFragment
import com.sydato.models.User
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.ScheduleRoutes
import com.sydato.stubserver.StubServer
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rows of a day, and the track filter over them. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRowsTest {

    private val server = StubServer()
    private val day = LocalDate.now().plusDays(1)

    @After
    fun tearDown() {
        GlobalsUtil.CURRENT_USER = null
        server.close()
    }

    /**
     * Lays out through titles, finds the page whose DAY_KEY equals day, and returns the visible
     * child at index.
     */
    private fun row(activity: ContainerActivity, index: Int): View {
        activity.titles(day)
        val page = activity.schedule.childFragmentManager.fragments
            .first { it.arguments?.getSerializable(ScheduleFragment.DAY_KEY) == day }.requireView()
        return page.findViewById<RecyclerView>(R.id.scheduleList).getChildAt(index)
    }

    @Test
    fun theTrackFilterKeepsTheChosenTracksSessionsAndCountsThem() {
        val guide = putScheduleGuide(day, day)
        val design = guide.addTrack("Design", "#FF0000")
        val dev = guide.addTrack("Dev", "#0000FF")
        guide.addTrack("Sales", "#00FF00")
        // Keynote in two tracks gets two track views; Lunch, in none, has its tracks view hidden.
        guide.addEvent("Keynote", day, 9, 1, design, dev)
        guide.addEvent("Coding", day, 10, 1, dev)
        guide.addEvent("Lunch", day, 12)
        val activity = server.openGuide()
        waitForRows(activity, day, listOf("Keynote", "Coding", "Lunch"))
        assertEquals(2, row(activity, 0).findViewById<LinearLayout>(R.id.tracks_view).childCount)
        assertEquals(View.GONE, row(activity, 2).findViewById<View>(R.id.tracks_view).visibility)

        // The filter is the track_filter item's action view; after filtering, its texts hold the
        // count of chosen tracks.
        val filter = shadowOf(activity).optionsMenu.findItem(R.id.track_filter).actionView!!
        fun choose(track: String) {
            filter.performClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val boxes = sheet.findViewById<LinearLayout>(R.id.filterItems)!!
            (0 until boxes.childCount).map { boxes.getChildAt(it) as CheckBox }.forEach { it.isChecked = it.text == track }
            sheet.findViewById<View>(R.id.filterApply)!!.performClick()
        }
        choose("Dev")
        // Dev keeps Keynote and Coding, and Lunch, with no tracks, drops out.
        waitForRows(activity, day, listOf("Keynote", "Coding"))
        assertEquals("1", RunApp.texts(filter).single())

        choose("Sales")
        // Sales has no sessions, so the empty view shows the filter's no-results title.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SCHEDULE_FILTER_NO_RESULTS),
            activity.findViewById<TextView>(R.id.emptyStateTitle).text.toString())
    }

    @Test
    fun rowsShowTimesAndOpenTheirDetailsAndAFullSessionOffersNoBell() {
        val guide = putScheduleGuide(day, day)
        val keynote = guide.addEvent("Keynote", day, 9, 2)
        val masterclass = guide.addEvent("Masterclass", day, 14)
        // A capacity of 0 makes Masterclass full, so once the capacity arrives its bell is hidden.
        ScheduleRoutes.of(server).setCapacity(masterclass.id, 0, false)
        val activity = server.openGuide()
        waitForRows(activity, day, listOf("Keynote", "Masterclass"))
        val first = row(activity, 0)
        // Builds the expected strings with the device's time format: starts at 9 and, with 2
        // hours, ends at 11.
        val time = android.text.format.DateFormat.getTimeFormat(activity)
        assertEquals(listOf(9, 11).map { time.format(day.toLocalDateTime(org.joda.time.LocalTime(it, 0)).toDate()) },
            listOf(R.id.eventStartTime, R.id.eventEndTime).map { first.findViewById<TextView>(it).text.toString() })

        waitUntil { row(activity, 1).findViewById<View>(R.id.myAlertImage).visibility == View.GONE }
        first.findViewById<View>(R.id.schedule_item_row).performClick()
        // The row opens EventDetailsActivity with the event id as an extra (0 if the extra were
        // missing).
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(EventDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(keynote.id, details.getLongExtra(EventDetailsActivity.EVENT_ID_KEY, 0))
    }

    @Test
    fun aSessionWithRoomIsRegisteredForFromItsBell() {
        val guide = putScheduleGuide(day, day)
        val masterclass = guide.addEvent("Masterclass", day, 14)
        // A capacity of 1 leaves room for the signed-in user.
        ScheduleRoutes.of(server).setCapacity(masterclass.id, 1, false)
        GlobalsUtil.CURRENT_USER = User(1, "Ada", "Lovelace")
        val activity = server.openGuide()
        waitForRows(activity, day, listOf("Masterclass"))
        // Waits for the capacity to reach the app, so the tap goes through the limited-session
        // path.
        waitUntil { com.sydato.android.schedule.util.ScheduleUtil.isLimitedEvent(masterclass) }
        val refreshed = mutableListOf<Long>()
        // Collects the ids of CapacityRefreshEvent posted on the default EventBus, so the test can
        // check the tap asks for a refresh.
        val detailsScreen = object {
            @org.greenrobot.eventbus.Subscribe
            fun onEvent(event: com.sydato.android.app.activity.guide.details.session.CapacityRefreshEvent) { refreshed += event.guideEvent.id }
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(detailsScreen)

        row(activity, 0).findViewById<View>(R.id.myAlertImage).performClick()

        // A single tap registers, with no reminder dialog, and the server stores 0 for the
        // session.
        waitUntil { myScheduleIds() == listOf(masterclass.id) }
        assertEquals(mapOf(masterclass.id to 0), ScheduleRoutes.of(server).scheduled(1))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.REGISTRATION_REGISTERED), ShadowToast.getTextOfLatestToast())
        // Exactly one refresh event, for Masterclass.
        assertEquals(listOf(masterclass.id), refreshed)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(detailsScreen)
    }

    @Test
    fun anInvitationRowIsAcceptedFromItsFooter() {
        putScheduleGuide(day, day).addEvent("Keynote", day, 9)
        GlobalsUtil.CURRENT_USER = User(1, "Ada", "Lovelace")
        // Signs in user 1 on the server, matching CURRENT_USER's id.
        ScheduleRoutes.of(server).signIn(1)
        // An invitation to "Coffee" at 15:00 tomorrow; the returned meeting's invitations map is
        // checked for the accepted status later.
        val meeting = ScheduleRoutes.of(server).invite(1, 2, "Coffee", day.toLocalDateTime(org.joda.time.LocalTime(15, 0)).toDateTime().toString(), null)
        val activity = server.openGuide()
        // The meeting shows as a row after Keynote (15:00 after 9:00), with its invitation header
        // visible.
        waitForRows(activity, day, listOf("Keynote", "Coffee"))
        assertEquals(View.VISIBLE, row(activity, 1).findViewById<View>(R.id.meetingInviteTitle).visibility)

        row(activity, 1).findViewById<View>(R.id.acceptInvite).performClick()

        // Accepting first changes the status on the server, and only then does the row's
        // invitation header hide, so both are polled.
        waitUntil { meeting.invitations[1L] == "Accepted" }
        waitUntil { row(activity, 1).findViewById<View>(R.id.meetingInviteTitle).visibility == View.GONE }
    }
}
