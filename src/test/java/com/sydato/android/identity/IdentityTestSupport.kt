package com.sydato.android.identity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.sydato.models.User
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.Settings
import com.sydato.stubserver.IdentityRoutes
import com.sydato.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Ann (user 42) in guide 7 with her badge, and Bob (user 77), registered on the server. */
fun identityServer(): StubServer {
    val server = StubServer()
    val app = RuntimeEnvironment.getApplication()
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.API_HOST_KEY, server.url()).commit()
    IdentityRoutes.of(server).apply {
        signIn("42")
        addAttendee("42", 7, "badge-ann", "Ann", "Lee", null)
        addAttendee("77", 7, "badge-bob", "Bob", "Stone", null)
    }
    return server
}

/** The guide open and the user signed in (or not), then the screen started as IdentityActivity.start does. */
fun startIdentity(signedIn: Boolean, guide: Guide = Guide(7, "expo", "Expo", null), page: Int? = null): ActivityController<IdentityActivity> {
    GlobalsUtil.GUIDE = guide
    GlobalsUtil.CURRENT_USER = if (signedIn) User(42, "Ann", "Lee") else null
    val intent = Intent(RuntimeEnvironment.getApplication(), IdentityActivity::class.java)
    page?.let { intent.putExtra(IdentityActivity.CURRENT_PAGE_KEY, it) }
    return Robolectric.buildActivity(IdentityActivity::class.java, intent)
}

/** Runs the main looper until the condition holds, while the server answers on its own threads. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
