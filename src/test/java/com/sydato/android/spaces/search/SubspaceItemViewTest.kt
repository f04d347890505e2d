/*
 * Tests SubspaceItemView on its own, inflated from its layout into a bare activity and bound to a
 * Subspace. The stub server's address is written into the default preferences before that activity
 * is built, so any request the row makes reaches the stub. A space stored in SpacesManager shows
 * OPEN, and opening it switches the current space, using the server's copy when the server has one
 * and the stored copy otherwise. An unknown space shows GET and hands off to a link. In each test
 * the host activity ends up finishing.
 */
package com.sydato.android.spaces.search

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.widget.TextView
import com.sydato.android.R
import com.sydato.models.Subspace
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.rest.Settings
import com.sydato.stubserver.StubServer
import com.sydato.ui.component.ComponentButton
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubspaceItemViewTest {
    private val server = StubServer()
    private val app = RuntimeEnvironment.getApplication()
    private val activity: Activity

    init {
        // commit writes synchronously, so the host is already set when the activity is built on
        // the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.API_HOST_KEY, server.url()).commit()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Inflated without a parent and bound at once; for example, Subspace("conf", "Conference")
     * gives the icon "C".
     */
    private fun row(subspace: Subspace) =
        (LayoutInflater.from(activity).inflate(R.layout.view_subspace_item, null) as SubspaceItemView).apply { bindObject(subspace) }

    private fun button(row: SubspaceItemView) = row.findViewById<ComponentButton>(R.id.spaceActionButton)

    @Test
    fun storedSpaceOpensItsLatestCopyAndClosesTheSearch() {
        SpacesManager.get().saveSpace(Space(5L, "conf", "Conference", null))
        // The server's copy has the same id 5 and uid but a new name, which the opened space must
        // carry.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "service/v1/spaces/")
            .post(RequestBody.create(MediaType.get("application/json"), "{\"id\":5,\"uid\":\"conf\",\"name\":\"Conference 2025\"}"))
            .build()).execute().close()

        val row = row(Subspace("conf", "Conference"))
        assertEquals("C", row.findViewById<TextView>(R.id.spaceIcon).text.toString())
        assertEquals("Conference", row.findViewById<TextView>(R.id.spaceName).text.toString())
        assertEquals(app.getString(R.string.OPEN_BUTTON), button(row).text.toString())

        // Tapping the row does what the button does.
        row.performClick()
        awaitFinish()
        val current = SpacesManager.get().currentSpace
        assertEquals("conf", current.uid)
        assertEquals("Conference 2025", current.name)
    }

    /**
     * Opening the space completes asynchronously. This loop runs 20 ms of main-looper work and
     * then sleeps 20 ms, for up to 10 s, and the assertion fails if the activity still has not
     * finished.
     */
    private fun awaitFinish() {
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storedSpaceTheServerLacksOpensAsStored() {
        SpacesManager.get().saveSpace(Space(6L, "fair", "Fair", null))
        val row = row(Subspace("fair", "Fair"))
        // The server has no "fair", so opening falls back to the stored copy.
        button(row).performClick()
        awaitFinish()
        assertEquals("Fair", SpacesManager.get().currentSpace.name)
    }

    @Test
    fun unknownSpaceIsFetchedThroughItsLink() {
        val row = row(Subspace("expo", "Expo"))
        assertEquals(app.getString(R.string.GET), button(row).text.toString())
        assertFalse(activity.isFinishing)

        button(row).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("gb://space/expo"), started.data)
        // The link targets this app's own package.
        assertEquals(app.packageName, started.`package`)
        assertTrue(activity.isFinishing)
        // Nothing has been stored or switched yet, so the current space is still the app's
        // default.
        assertEquals(app.getString(R.string.app_uid), SpacesManager.get().currentSpace.uid)
    }
}
