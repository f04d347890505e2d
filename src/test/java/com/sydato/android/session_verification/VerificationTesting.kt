package com.sydato.android.session_verification

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.pointApp
import com.sydato.android.home.waitUntil
import com.sydato.android.session_verification.util.GuidePermissionsApi
import com.sydato.permissions.PermissionManager
import com.sydato.models.GBPermission
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.VerificationRoutes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Guide 7 ("guide7") open in the app with its session 3 ("Keynote") in the guide database. The
 * server makes the app's user attendance manager of the guide and knows Ann (registered for the
 * session), Bob (waitlisted) and Cy (neither); the app has fetched the role as it does on entering
 * a permissioned screen.
 */
fun StubServer.verificationGuide(capacity: Int? = 10): VerificationRoutes {
    pointApp()
    val guide = Guide(7, "guide7", "Expo", null)
    GlobalsUtil.GUIDE = guide
    guide.getDatabase(RuntimeEnvironment.getApplication()).session.guideEventDao
        .insertOrReplace(GuideEvent(3L, "Keynote", null, false, null, null))
    val routes = VerificationRoutes.of(this).apply {
        grant("guide7", VerificationRoutes.VERIFY_ATTENDEE)
        addAttendee(1, "badge-ann", "ann@example.com", "Ann", "Lee")
        addAttendee(2, "badge-bob", "bob@example.com", "Bob", "Stone")
        addAttendee(3, "badge-cy", "cy@example.com", "Cy", "Park")
        addSession(3, capacity).apply { registered.add(1); waitlisted.add(2) }
    }
    GuidePermissionsApi.refresh("guide7", SpacesManager.get().currentSpace.uid)
    waitUntil { PermissionManager.getInstance().hasPermission("guide7", GBPermission.GUIDE_VERIFY_ATTENDEE) }
    return routes
}

fun closeGuide() {
    GlobalsUtil.GUIDE = null
    Persistence.GUIDE_SESSION.values.forEach { it.database.close() }
    Persistence.GUIDE_SESSION.clear()
}

/** A session screen started the way the session's details screen starts it. */
fun <T : Activity> startForSession(type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("sessionId", 3L)).setup()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.snackbar(): String? {
    ShadowLooper.idleMainLooper()
    return findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}

fun StubServer.eventNames(): List<String> = events.map { it.get("event").asString }
