/*
 * Checks how CalendarContractHelper turns a guide event into calendar-provider values and into an
 * insert intent. setUp installs a downloaded guide with id 3 as the global guide, with New York as
 * the first argument of its summary, and each test's expected start and end times are built in the
 * zone the helper should use. storeEvent writes an event, its locations and the join rows into
 * that guide's database session. tearDown resets both globals, then closes and clears every
 * session in Persistence.GUIDE_SESSION, so no database or guide leaks into the next test.
 */
package com.sydato.android.util

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import com.sydato.android.app.activity.guide.details.session.SessionDetailsContext
import com.sydato.android.model.QuickInfoItem
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.Guide
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventLocation
import com.sydato.persistence.guide.GuideLocation
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.persistence.util.GlobalsUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import com.sydato.persistence.guideset.guide.Guide as DownloadedGuide

@RunWith(RobolectricTestRunner::class)
class CalendarContractHelperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val newYork = DateTimeZone.forID("America/New_York")
    /**
     * Reassigned in setUp before each test, so every test gets a new guide object.
     */
    private lateinit var guide: DownloadedGuide

    @Before
    fun setUp() {
        // Only the New York zone passed to GuideSummary is relied on here; the values that follow
        // it are not read by these tests.
        guide = DownloadedGuide(3, "conf-3", "Conference", GuideSummary(newYork, null, null, null, true))
        // Both globals are shared static state, so tearDown must reset them.
        GlobalsUtil.GUIDE = guide
        GlobalsUtil.GUIDE_ID = 3
    }

    @After
    fun tearDown() {
        GlobalsUtil.GUIDE = null
        GlobalsUtil.GUIDE_ID = -1
        // Sessions are closed before the map is cleared, because clearing alone would drop the
        // references and leave the databases open.
        Persistence.GUIDE_SESSION.values.forEach { it.database.close() }
        Persistence.GUIDE_SESSION.clear()
    }

    /**
     * Each name becomes a GuideLocation row plus a GuideEventLocation row that links event.id to
     * location.id, so the ids must be set on the objects by insert before they are read. With no
     * names, the event has no locations.
     */
    private fun storeEvent(end: String?, vararg locations: String): GuideEvent {
        val session = guide.getDatabase(context).session
        // The start and end strings carry no offset, so the helper must choose a zone for them:
        // the guide's zone, or the device default.
        val event = GuideEvent(null, "Talk", "About things", null, "2024-05-01T09:00:00", end)
        session.guideEventDao.insert(event)
        for (name in locations) {
            val location = GuideLocation(null, name, null)
            session.guideLocationDao.insert(location)
            session.guideEventLocationDao.insert(GuideEventLocation(null, event.id, location.id))
        }
        return event
    }

    @Test
    fun valuesOfAnEventInTheGuideZone() {
        // 12 is the calendar id, and it must come back unchanged under CALENDAR_ID.
        val values = CalendarContractHelper.getValuesFor(context, 12L, storeEvent("2024-05-01T10:30:00", "Hall A"))

        assertEquals(12L, values.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("Talk", values.getAsString(CalendarContract.Events.TITLE))
        // A description gets a blank line and then the fixed suffix.
        assertEquals("About things\n\nAdded from Sydato", values.getAsString(CalendarContract.Events.DESCRIPTION))
        assertEquals("Hall A", values.getAsString(CalendarContract.Events.EVENT_LOCATION))
        assertEquals(false, values.getAsBoolean(CalendarContract.Events.ALL_DAY))
        // 09:00 in New York in May is 13:00 UTC, because daylight time gives an offset of -4.
        assertEquals(DateTime(2024, 5, 1, 9, 0, newYork).millis, values.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(DateTime(2024, 5, 1, 10, 30, newYork).millis, values.getAsLong(CalendarContract.Events.DTEND))
        assertEquals("America/New_York", values.getAsString(CalendarContract.Events.EVENT_TIMEZONE))
    }

    @Test
    fun severalLocationsWithoutEndOrGuideZone() {
        val event = storeEvent(null, "Hall A", "Hall B")
        // The global guide is cleared only after storeEvent, which needs it to reach the database.
        // From here the helper has no guide zone and falls back to the device default.
        GlobalsUtil.GUIDE = null

        val values = CalendarContractHelper.getValuesFor(context, 12L, event)

        // Two or more locations collapse into one fixed label rather than a joined list.
        assertEquals("Multiple locations", values.getAsString(CalendarContract.Events.EVENT_LOCATION))
        val start = DateTime(2024, 5, 1, 9, 0, DateTimeZone.getDefault()).millis
        assertEquals(start, values.getAsLong(CalendarContract.Events.DTSTART))
        // With no end time, the end is set to the start.
        assertEquals(start, values.getAsLong(CalendarContract.Events.DTEND))
        assertEquals(TimeZone.getDefault().id, values.getAsString(CalendarContract.Events.EVENT_TIMEZONE))
    }

    @Test
    fun addToDeviceCalendarOpensTheCalendarInsertScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A persistence Guide that holds its zone as an id string, unlike the downloaded guide set
        // up in setUp.
        val paris = Guide(3L, "conf-3", "Conference", "Europe/Paris")
        val detailsContext = object : SessionDetailsContext {
            // Id 9, no description and the all-day flag set; the times are read in the Paris zone
            // of the guide given with this context.
            override val session = GuideEvent(9L, "Workshop", null, true, "2024-06-02T14:00:00", "2024-06-02T16:00:00")
            override val guide = paris
            override val location: String? = "Room 1"
            override val quickInfo = emptyArray<QuickInfoItem>()
        }

        CalendarContractHelper.handleAddToDeviceCalendar(activity, detailsContext)

        val intent = shadowOf(activity).nextStartedActivity
        val zone = DateTimeZone.forID("Europe/Paris")
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals("Workshop", intent.getStringExtra(CalendarContract.Events.TITLE))
        // With a null description, only the suffix is written, with no leading blank line.
        assertEquals("Added from Sydato", intent.getStringExtra(CalendarContract.Events.DESCRIPTION))
        assertEquals("Room 1", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertEquals(true, intent.getBooleanExtra(CalendarContract.Events.ALL_DAY, false))
        // The calendar id extra is the guide's id, 3, read back as an Int.
        assertEquals(3, intent.getIntExtra(CalendarContract.Events.CALENDAR_ID, 0))
        // The times follow the context's Paris guide, not the global New York guide installed in
        // setUp.
        assertEquals(DateTime(2024, 6, 2, 14, 0, zone).millis, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(DateTime(2024, 6, 2, 16, 0, zone).millis, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }
}
