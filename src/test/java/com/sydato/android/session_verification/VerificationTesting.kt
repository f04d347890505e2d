package com.sydato.android.session_verification

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import com.sydato.android.R
import com.sydato.android.app.activity.guide.container.downloadGuide
import com.sydato.android.app.activity.guide.container.openSession
import com.sydato.android.home.pointApp
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.details.EventDetailsActivity
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.VerificationRoutes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Guide 7 ("guide7") downloaded, with its session 3 ("Keynote") in the guide database. The server
 * makes the app's user attendance manager of the guide and knows Ann (registered for the session),
 * Bob (waitlisted) and Cy (neither).
 */
fun StubServer.verificationGuide(capacity: Int? = 10): VerificationRoutes {
    pointApp()
    downloadGuide(7, "Expo") { guideEventDao.insert(GuideEvent(3L, "Keynote", null, false, "2027-03-03T09:00", "2027-03-03T10:00")) }
    val routes = VerificationRoutes.of(this).apply {
        grant("guide7", VerificationRoutes.VERIFY_ATTENDEE)
        addAttendee(1, "badge-ann", "ann@example.com", "Ann", "Lee")
        addAttendee(2, "badge-bob", "bob@example.com", "Bob", "Stone")
        addAttendee(3, "badge-cy", "cy@example.com", "Cy", "Park")
        addSession(3, capacity).apply { registered.add(1); waitlisted.add(2) }
    }
    return routes
}

fun closeGuide() {
    Persistence.GUIDE_SESSION.values.forEach { it.database.close() }
    Persistence.GUIDE_SESSION.clear()
}

/** The session's details screen, reached from the guide's search. */
fun sessionDetails(): EventDetailsActivity = openSession(7, "Keynote").get()

/** Whether the options menu the activity builds now shows the item. */
fun Activity.menuItemShown(item: Int) = MenuBuilder(this).also { onCreateOptionsMenu(it) }.findItem(item).isVisible

/** A session screen opened from the session details' menu, once the details screen has the role. */
fun <T : Activity> fromSessionDetails(item: Int, type: Class<T>): ActivityController<T> {
    val details = sessionDetails()
    waitUntil { details.menuItemShown(item) }
    shadowOf(details).clickMenuItem(item)
    return Robolectric.buildActivity(type, shadowOf(details).nextStartedActivity).setup()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.snackbar(): String? {
    ShadowLooper.idleMainLooper()
    return findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}

fun StubServer.eventNames(): List<String> = synchronized(events) { events.map { it.get("event").asString } }
