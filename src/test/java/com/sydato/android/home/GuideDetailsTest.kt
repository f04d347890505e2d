/*
 * Tests the guide details sheet and the passphrase screen. Both are started directly with
 * Robolectric instead of through the launcher, so the field initializer first points the app's API
 * host at the stub server. details builds DownloadGuideActivity from makeIntent with a HomeGuide
 * and DownloadExtras that carry the download method, then runs it through setup. The tests cover
 * expanding the description, the overlay fade and closing the sheet. They also check that a
 * download saves the guide to its space, opens its session and reports the method to the server,
 * and that a matching passphrase opens the details of the guide it unlocks.
 */
package com.sydato.android.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.guide_download.DownloadDescriptionView
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.android.home.passphrase.EnterPassphraseActivity
import com.sydato.persistence.Persistence
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.home.HomeGuide
import com.sydato.stubserver.HomeRoutes
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The guide details sheet, its download, and the passphrase screen that leads to it. */
@RunWith(RobolectricTestRunner::class)
class GuideDetailsTest {

    /**
     * pointApp writes the server's URL into default shared preferences as each test instance is
     * built, so the write happens before any activity below is created.
     */
    private val server = StubServer().apply { pointApp() }

    @After
    fun tearDown() = server.close()

    /**
     * setup drives the activity through create, start, post-create, resume and visible, so its
     * views exist on return.
     */
    private fun details(guide: HomeGuide, method: String) = Robolectric.buildActivity(DownloadGuideActivity::class.java,
            DownloadGuideActivity.makeIntent(RuntimeEnvironment.getApplication(), guide, DownloadExtras(method))).setup()

    @Test
    fun sheetShowsDetailsExpandsDescriptionAndCloses() {
        // Ten lines of description, so the text is longer than the collapsed view and viewMore has
        // something to expand.
        val guide = HomeGuide(7, "Tech Summit", "Line\n".repeat(10), "guide7", "sydato")
        val controller = details(guide, "search")
        val activity = controller.get()
        assertEquals("Tech Summit", activity.findViewById<TextView>(R.id.detailsTitle).text.toString())
        val description = activity.findViewById<DownloadDescriptionView>(R.id.detailsDescription)
        // viewMore toggles maxLines between COLLAPSED_LINES and Int.MAX_VALUE, and a second click
        // collapses again.
        assertEquals(DownloadDescriptionView.COLLAPSED_LINES, description.maxLines)
        activity.findViewById<View>(R.id.viewMore).performClick()
        assertEquals(Int.MAX_VALUE, description.maxLines)
        activity.findViewById<View>(R.id.viewMore).performClick()
        assertEquals(DownloadDescriptionView.COLLAPSED_LINES, description.maxLines)

        // The overlay settles at half alpha however often the enter animation completes.
        repeat(2) {
            activity.onEnterAnimationComplete()
            // Idling the main looper for a second lets the overlay's fade run to its end.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        assertEquals(0.5f, activity.findViewById<View>(R.id.overlay).alpha, 0.01f)

        activity.findViewById<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
        // A second, fresh sheet, because the first one is already finishing.
        val tapOverlay = details(guide, "search").get()
        tapOverlay.findViewById<View>(R.id.overlay).performClick()
        assertTrue(tapOverlay.isFinishing)
    }

    @Test
    fun downloadKeepsGuideOpensItsDatabaseAndCloses() {
        server.putGuide(7, "Tech Summit")
        // The method "scan" given here must come back unchanged in what the server records for the
        // download.
        val activity = details(HomeGuide(7, "Tech Summit", "", "guide7", "sydato"), "scan").get()
        activity.findViewById<View>(R.id.downloadButton).performClick()
        // The sheet finishes itself once the download completes.
        waitUntil { activity.isFinishing }
        assertEquals(listOf("Tech Summit"), GuideSet.forSpace("sydato").map { it.name })
        // The guide's session is registered under its id as a Long key, 7L.
        assertTrue(Persistence.GUIDE_SESSION.containsKey(7L))
        // single also requires that exactly one download was reported.
        assertEquals("scan", HomeRoutes.of(server).downloads.single().get("download_method").asString)
    }

    @Test
    fun passphraseOpensTheGuideItUnlocksOrSaysNoneMatches() {
        server.putGuide(9, "Private Gala", passphrase = "gala")
        val activity = Robolectric.buildActivity(EnterPassphraseActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.passphraseField)
        // No guide has this passphrase, so the error view fills with PASSPHRASE_NOT_FOUND.
        field.setText("wrong")
        activity.findViewById<View>(R.id.passphraseSubmit).performClick()
        val error = activity.findViewById<TextView>(R.id.passphraseError)
        waitUntil { error.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.PASSPHRASE_NOT_FOUND), error.text.toString())

        // The same screen accepts a second try. A match finishes it and starts the details for
        // guide 9, tagged "passphrase".
        field.setText("gala")
        activity.findViewById<View>(R.id.passphraseSubmit).performClick()
        waitUntil { activity.isFinishing }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(9, started.getParcelableExtra<HomeGuide>(DownloadGuideActivity.guideKey)!!.id)
        assertEquals("passphrase", started.getParcelableExtra<DownloadExtras>(DownloadGuideActivity.downloadExtrasKey)!!.downloadMethod)
    }
}
