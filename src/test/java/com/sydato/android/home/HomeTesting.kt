package com.sydato.android.home

import android.os.Looper
import com.google.gson.JsonObject
import com.sydato.stubserver.HomeRoutes
import com.sydato.stubserver.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, and lets answers from the stub server in, until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    assertTrue("condition not met in time", condition())
}

/** Puts a guide in the stub server's catalogue. */
fun StubServer.putGuide(id: Int, name: String, spaceUid: String = "sydato", passphrase: String? = null, description: String = "About $name") {
    val guide = JsonObject()
    guide.addProperty("id", id)
    guide.addProperty("name", name)
    guide.addProperty("description", description)
    guide.addProperty("product_identifier", "guide$id")
    guide.addProperty("space_uid", spaceUid)
    passphrase?.let { guide.addProperty("passphrase", it) }
    HomeRoutes.of(this).putGuide(guide)
}

/** Points the app's API at the server, for screens started without the launcher. */
fun StubServer.pointApp() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    @Suppress("DEPRECATION")
    android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.sydato.rest.Settings.API_HOST_KEY, url()).commit()
}
