/*
 * Shared setup and lookups for the schedule tests. putScheduleGuide registers guide 1 with its
 * menu items, and addEvent and addTrack write rows into that guide's database. openGuide starts
 * ContainerActivity from the guide's link and lays it out. titles, waitForRows, shownDay and
 * myScheduleIds read back what the screen and the My Schedule table hold. titles lays out the
 * window on every call, and waitForRows polls it until the visible titles equal the expected list.
 */
package com.sydato.android.schedule

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.app.activity.guide.container.ContainerActivity
import com.sydato.android.home.pointApp
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.fragment.ScheduleContainerFragment
import com.sydato.android.schedule.fragment.ScheduleFragment
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventTrack
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guide.GuideTrack
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.stubserver.StubServer
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Guide 1, "Tech Summit", from start to end in the device's time zone, with a Schedule and a My Schedule menu item. */
fun putScheduleGuide(start: LocalDate, end: LocalDate, vararg menu: Pair<String, String> = arrayOf(
    "Schedule" to "gb://guide/1/schedule", "My Schedule" to "gb://guide/1/schedule?attending=true")): Guide {
    // Cleared first; PickerTest calls this twice in one test, each time for guide 1.
    Persistence.GUIDE_SESSION.clear()
    // Start and end are turned into Dates in the device's default time zone, the same zone the
    // summary carries.
    val guide = Guide(1, "guide1", "Tech Summit", GuideSummary(DateTimeZone.getDefault(), start.toDate(), end.toDate(), null, true))
    GuideSet.add("sydato", guide)
    val session = guide.getDatabase(RuntimeEnvironment.getApplication()).session
    // Menu items are inserted in vararg order, and the container opens on the first.
    menu.forEach { session.guideMenuItemDao.insert(GuideMenuItem(null, it.first, it.second)) }
    return guide
}

/** A session on day from hour to hour + hours, in the given tracks. */
fun Guide.addEvent(name: String, day: LocalDate, hour: Int, hours: Int = 1, vararg tracks: GuideTrack): GuideEvent {
    val session = getDatabase(RuntimeEnvironment.getApplication()).session
    // Times are stored as zone-less ISO strings; hour 9 with hours 2 gives "…T09:00:00.000" to
    // "…T11:00:00.000".
    val event = GuideEvent(null, name, null, false, day.toLocalDateTime(org.joda.time.LocalTime(hour, 0)).toString(),
        day.toLocalDateTime(org.joda.time.LocalTime(hour, 0)).plusHours(hours).toString())
    session.guideEventDao.insert(event)
    // event.id is read after insert, so the DAO's insert must have assigned it.
    tracks.forEach { session.guideEventTrackDao.insert(GuideEventTrack(null, event.id, it.id)) }
    return event
}

fun Guide.addTrack(name: String, color: String): GuideTrack {
    val track = GuideTrack(null, name, color)
    getDatabase(RuntimeEnvironment.getApplication()).session.guideTrackDao.insert(track)
    return track
}

/** Opens the guide through its link (gb://guide/1): the container shows its first menu item. */
fun StubServer.openGuide(): ContainerActivity {
    pointApp()
    // setClass sends the VIEW intent straight to ContainerActivity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("gb://guide/1")).setClass(RuntimeEnvironment.getApplication(), ContainerActivity::class.java)
    // setup takes the activity through create, start, resume and visible.
    val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    layout(activity)
    return activity
}

fun layout(activity: Activity) {
    val root = activity.window.decorView
    // Measures exactly 1080 by 1920 and lays out to the same size, so lists create their visible
    // children.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}

/**
 * The cast throws if the module container holds anything other than the schedule.
 */
val ContainerActivity.schedule: ScheduleContainerFragment
    get() = supportFragmentManager.findFragmentById(R.id.moduleContainer) as ScheduleContainerFragment

/** The titles of the rows on the day's page. */
fun ContainerActivity.titles(day: LocalDate): List<String> {
    layout(this)
    val page = schedule.childFragmentManager.fragments
        .first { it.arguments?.getSerializable(ScheduleFragment.DAY_KEY) == day }.requireView()
    val list = page.findViewById<RecyclerView>(R.id.scheduleList)
    // Reads only attached children, so rows scrolled off screen are not counted.
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.eventTitle).text.toString() }
}

/** The day selected in the schedule's pager. */
val ContainerActivity.shownDay: LocalDate?
    get() = schedule.arguments!!.getSerializable(ScheduleContainerFragment.dateKey) as LocalDate?

fun myScheduleIds(): List<Long> =
    GuidebookDatabase(RuntimeEnvironment.getApplication()).newAppSession().myScheduleItemDao.loadAll().map { it.eventId }

fun waitForRows(activity: ContainerActivity, day: LocalDate, rows: List<String>) = waitUntil { activity.titles(day) == rows }
