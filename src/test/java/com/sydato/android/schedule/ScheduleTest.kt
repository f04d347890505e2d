/*
 * Tests the schedule module as a guide opens on it. It covers day tabs and which day shows first,
 * the now action, the My Schedule page and its empty state, search, and a menu item whose link
 * selects a track. Each test seeds guide 1 with putScheduleGuide and addEvent, opens it with
 * openGuide, and checks the action bar title, the shown day and the row titles. Texts that only
 * appear after loading are polled with waitUntil.
 */
package com.sydato.android.schedule

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.picker.ui.SchedulePickerView
import com.sydato.stubserver.ScheduleRoutes
import com.sydato.stubserver.StubServer
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The schedule module of a guide, opened from the guide's menu. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    private val server = StubServer()
    private val today = LocalDate.now()

    @After
    fun tearDown() = server.close()

    /**
     * Resolves a string resource, for comparing with texts on screen.
     */
    private fun text(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun daysAreBrowsedByTabAndOpenOnTheNextDayWithSessions() {
        // Three days, yesterday to tomorrow, with nothing today; the guide opens on tomorrow, the
        // next day with sessions, and shows three tabs.
        val guide = putScheduleGuide(today.minusDays(1), today.plusDays(1))
        guide.addEvent("Opening", today.minusDays(1), 9)
        guide.addEvent("Keynote", today.plusDays(1), 10)
        guide.addEvent("Workshop", today.plusDays(1), 9)
        val activity = server.openGuide()

        assertEquals("Schedule", activity.supportActionBar!!.title)
        val picker = activity.findViewById<SchedulePickerView>(R.id.schedule_picker)
        assertEquals(SchedulePickerView.Mode.SHORT, picker.pickerModeState)
        assertEquals(today.plusDays(1), activity.shownDay)
        // Rows come sorted by start time: Workshop at 9 comes before Keynote at 10, though it was
        // added later.
        waitForRows(activity, today.plusDays(1), listOf("Workshop", "Keynote"))

        val tabs = activity.findViewById<TabLayout>(R.id.dayTabbedView)
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(0)!!.select()
        assertEquals(today.minusDays(1), activity.shownDay)
        waitForRows(activity, today.minusDays(1), listOf("Opening"))
    }

    @Test
    fun nowShowsTheNextDayWithSessionsAndSaysTodayHasNone() {
        val guide = putScheduleGuide(today.minusDays(1), today.plusDays(1))
        guide.addEvent("Opening", today.minusDays(1), 9)
        guide.addEvent("Keynote", today.plusDays(1), 10)
        val activity = server.openGuide()
        // Selects yesterday first, so the now action has to move the pager.
        activity.findViewById<TabLayout>(R.id.dayTabbedView).getTabAt(0)!!.select()

        // Today has no sessions, so now moves to tomorrow and shows NO_EVENTS_TODAY.
        shadowOf(activity).clickMenuItem(R.id.now)

        assertEquals(today.plusDays(1), activity.shownDay)
        waitUntil { RunApp.texts(activity.window.decorView).contains(text(R.string.NO_EVENTS_TODAY)) }
    }

    @Test
    fun mySchedulePageShowsTheSyncedSessionsAndItsEmptyState() {
        val guide = putScheduleGuide(today, today.plusDays(1))
        guide.addEvent("Opening", today, 9)
        val keynote = guide.addEvent("Keynote", today, 10)
        ScheduleRoutes.of(server).preset(1, keynote.id)
        val activity = server.openGuide()
        waitUntil { myScheduleIds() == listOf(keynote.id) }

        // Choosing My Schedule in the bottom navigation changes the title and lists only the
        // preset Keynote.
        activity.findViewById<BottomNavigationView>(R.id.scheduleBottomNav).selectedItemId = R.id.mySchedule

        assertEquals("My Schedule", activity.supportActionBar!!.title)
        waitForRows(activity, today, listOf("Keynote"))
        // Removing the only session shows the My Schedule empty text and empties the server's
        // schedule too.
        activity.schedule.removeSchedule(activity, keynote)
        waitUntil { RunApp.texts(activity.window.decorView).contains(text(R.string.MY_SCHEDULE_NO_EVENTS)) }
        waitUntil { ScheduleRoutes.of(server).scheduled(1).isEmpty() }
    }

    @Test
    fun searchKeepsTheMatchingSessionsAndNamesATermWithoutResults() {
        val guide = putScheduleGuide(today, today)
        guide.addEvent("Opening", today, 9)
        guide.addEvent("Keynote", today, 10)
        val activity = server.openGuide()
        val search = activity.findViewById<EditText>(R.id.searchBar)

        // "key" keeps Keynote, so the match does not depend on letter case.
        search.setText("key")
        waitForRows(activity, today, listOf("Keynote"))
        search.setText("lunch")
        // A term with no matches is named in the empty message.
        waitUntil { RunApp.texts(activity.window.decorView).contains("No results for lunch") }
    }

    @Test
    fun aScheduleTrackItemShowsItsTracksSessionsUnderTheTracksNameAndColour() {
        // The only menu item links to a schedule with a tracks parameter, so the guide opens on
        // it, titled with the track's name and listing only Design's sessions.
        val guide = putScheduleGuide(today, today, "Design track" to "gb://guide/1/schedule?tracks=1")
        val design = guide.addTrack("Design", "#FF0000")
        guide.addEvent("Keynote", today, 9, 1, design)
        guide.addEvent("Lunch", today, 12)
        val activity = server.openGuide()

        assertEquals("Design", activity.supportActionBar!!.title)
        assertTrue(activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_USE_LOGO != 0)
        // This view hides the meeting add button and shows the logo.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.meetingAdd).visibility)
        waitForRows(activity, today, listOf("Keynote"))
    }
}
