/*
 * Robolectric tests of ContainerActivity, the screen that opens a downloaded guide. The tests
 * cover opening it from the home list, its menu and link items, and its header: date, venue,
 * banner, share, search, the update check and exit. They also cover the sponsor banner's rotation
 * and taps. Guides are written to local persistence with downloadGuide and bundleImage, and the
 * container is opened with openGuide. Activities a screen starts are taken from its shadow and
 * built by hand. setUp clears cached guide sessions and points the app at a fresh StubServer,
 * which tearDown closes.
 */
package com.sydato.android.app.activity.guide.container

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.GuideDetailsRoutes
import com.sydato.android.app.activity.SearchableActivity
import com.sydato.android.app.activity.guide.GuideUpdateActivity
import com.sydato.android.home.pointApp
import com.sydato.android.home.putGuide
import com.sydato.android.home.waitUntil
import com.sydato.persistence.guide.GuideSponsor
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening a guide from My guides: its container with the guide's menu. */
@RunWith(RobolectricTestRunner::class)
class ContainerActivityTest {

    /**
     * One server per test instance, pointed at in setUp and closed in tearDown.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        Persistence.GUIDE_SESSION.clear()
        server.pointApp()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun guideRowOpensItsContainerListingItsMenuWhoseLinkItemOpensTheLink() {
        val guide = Guide(1, "guide1", "Tech Summit", GuideSummary(null, null, null, null, true))
        GuideSet.add("sydato", guide)
        guide.getDatabase(RuntimeEnvironment.getApplication()).session.guideMenuItemDao
            .insert(GuideMenuItem(null, "Website", "https://example.org/"))
        val home = RunApp.launch(server).get()
        val list = home.findViewById<RecyclerView>(R.id.myGuidesRecyclerView)
        // The list is measured and laid out at 1080 by 1920 so that row 0 exists; without this,
        // getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        assertEquals("gb://guide/1", intent.dataString)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        assertEquals(1L, container.guideId)
        assertEquals("guide1", container.productIdentifier)
        // The container's guide is the same object held in GlobalsUtil.GUIDE.
        assertSame(container.guide, GlobalsUtil.GUIDE)
        val menu = container.findViewById<ListView>(R.id.menuList)
        // The menu is laid out at 600 by 1000 so its first row exists.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 600, 1000)
        assertEquals("Website", (menu.getChildAt(0) as TextView).text.toString())

        // Clicking the "Website" row at position 0 starts an ACTION_VIEW intent carrying that
        // item's URL.
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        val link = shadowOf(container).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/", link.dataString)
    }

    @Test
    fun headerShowsGuideAndSharesSearchesUpdatesAndExits() {
        // Calendar months are zero-based, so 2 is March.
        val start = java.util.GregorianCalendar(2027, 2, 3, 12, 0).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.time
        // 86,400,000 ms is one day, so end is start plus two days: 5 March at the same hour.
        val end = java.util.Date(start.time + 2 * 86_400_000L)
        val guide = downloadGuide(2, summary = GuideSummary(null, start, end, "cover.png", true)) {
            guideVenueDao.insert(com.sydato.persistence.guide.GuideVenue(null, "747 Howard St, San Francisco"))
        }
        // Writes a red 20 by 10 PNG at cover.png in the guide's bundle so the banner has an image
        // to load.
        bundleImage(guide, "cover.png", android.graphics.Color.RED)
        // The server's catalogue entry for guide 2 gets the same dates, the Europe/Paris time zone
        // and the cover path.
        server.putGuide(2, "Tech Summit 2")
        com.sydato.stubserver.HomeRoutes.of(server).guides[2]!!.apply {
            addProperty("start_date", "2027-03-03T12:00:00Z"); addProperty("end_date", "2027-03-05T12:00:00Z")
            addProperty("time_zone", "Europe/Paris"); addProperty("cover_path", "cover.png")
        }
        val controller = openGuide(2)
        val container = controller.get()
        assertEquals("Tech Summit", container.findViewById<TextView>(R.id.title).text.toString())
        val date = container.findViewById<TextView>(R.id.guideDate).text.toString()
        // Checks only the two ends of the date range, "Mar 3" and "5, 2027", not what separates
        // them.
        assertTrue(date, date.startsWith("Mar 3") && date.endsWith("5, 2027"))
        assertEquals("747 Howard St, San Francisco", container.findViewById<TextView>(R.id.guideLocation).text.toString())
        // The banner image loads asynchronously, so the test waits for its drawable.
        waitUntil { container.findViewById<android.widget.ImageView>(R.id.banner).drawable != null }

        container.findViewById<View>(R.id.shareButton).performClick()
        // The started intent wraps the share intent in EXTRA_INTENT; its text is the guide name, a
        // colon and the guide's link.
        val share = container.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Tech Summit: gb://guide/2", share.getStringExtra(Intent.EXTRA_TEXT))
        container.findViewById<View>(R.id.searchButton).performClick()
        assertEquals(SearchableActivity::class.java.name, container.started().component!!.className)

        // The overflow menu checks the server for an update; "Update now" applies it.
        val update = container.findViewById<View>(R.id.updateNow)
        // The update button stays hidden until a check finds an update.
        assertEquals(View.GONE, update.visibility)
        // Makes the server report an update for guide 2.
        GuideDetailsRoutes.of(server).updates[2] = 3
        container.findViewById<View>(R.id.headerMenuButton).performClick()
        val popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu())
        // Clicks the first item of the latest popup menu by calling its listener directly.
        popup.onMenuItemClickListener.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.getItem(0))
        waitUntil { update.visibility == View.VISIBLE }
        update.performClick()
        // The update screen is started for a result and is built here from that intent.
        val updating = shadowOf(container).nextStartedActivityForResult
        val updater = Robolectric.buildActivity(GuideUpdateActivity::class.java, updating.intent).setup().get()
        // GuideUpdateActivity finishes on its own once the update is applied, with RESULT_OK.
        waitUntil { updater.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(updater).resultCode)
        assertEquals("Tech Summit 2", GuideSet.get().getDownloadedWithId(2).name)
        // The update keeps the catalogue's dates, time zone and cover.
        val summary = GuideSet.get().getDownloadedWithId(2).summary
        // dateTimeZone can be null, hence ?.id; a null would fail the list comparison.
        assertEquals(listOf(start, end, "Europe/Paris", "cover.png"), listOf(summary.startDate, summary.endDate, summary.dateTimeZone?.id, summary.coverPath))
        assertEquals(View.GONE, update.visibility)
        // The container, recreated on the result, names the updated guide in its header and its Share.
        shadowOf(container).receiveResult(updating.intent, android.app.Activity.RESULT_OK, null)
        // Delivering RESULT_OK recreates the container, so the test waits until the controller
        // holds a new instance.
        waitUntil { controller.get() !== container }
        val updated = controller.get()
        assertEquals("Tech Summit 2", updated.findViewById<TextView>(R.id.title).text.toString())
        updated.findViewById<View>(R.id.shareButton).performClick()
        assertEquals("Tech Summit 2: gb://guide/2", updated.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Exit finishes the container.
        updated.findViewById<View>(R.id.exitGuide).performClick()
        assertTrue(updated.isFinishing)
    }

    @Test
    fun sponsorBannerRotatesWhileDrawerIsOpenAndOpensTheSponsor() {
        val guide = downloadGuide(3) {
            guideSponsorDao.insert(GuideSponsor(1L, "https://acme.example/?title=Acme", "acme.png"))
            guideSponsorDao.insert(GuideSponsor(2L, "https://beta.example/?title=Beta", "beta.png"))
        }
        bundleImage(guide, "acme.png", android.graphics.Color.BLUE)
        bundleImage(guide, "beta.png", android.graphics.Color.GREEN)
        val container = openGuide(3).get()
        val sponsor = container.findViewById<SponsorView>(R.id.sponsorView)
        assertEquals("Sponsored by Acme", sponsor.contentDescription)
        // false opens the drawer without animation, so the rotation starts at once.
        container.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        // Advances the main looper by exactly one rotation period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SponsorController.ROTATION_MILLIS))
        assertEquals("Sponsored by Beta", sponsor.contentDescription)
        // Accepts the loaded image in either child of the banner, next or current.
        waitUntil { (sponsor.nextView as android.widget.ImageView).drawable != null || (sponsor.currentView as android.widget.ImageView).drawable != null }

        sponsor.performClick()
        assertEquals("https://beta.example/?title=Beta", container.started().dataString)
        // The BannerTapped event reaches the server asynchronously; single() on the next line also
        // fails if it was sent more than once.
        waitUntil { server.events.any { it.get("event").asString == "BannerTapped" } }
        val tapped = server.events.single { it.get("event").asString == "BannerTapped" }.getAsJsonObject("properties")
        assertEquals(2, tapped.get("sponsor_id").asInt)
        assertEquals(3, tapped.get("guide_id").asInt)

        // With the drawer closed the banner stays on its sponsor.
        container.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START, false)
        // Three rotation periods with the drawer closed leave the banner on Beta.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * SponsorController.ROTATION_MILLIS))
        assertEquals("Sponsored by Beta", sponsor.contentDescription)
    }

    @Test
    fun sponsorWithoutLinkShowsAndTapOpensNothing() {
        val guide = downloadGuide(8) { guideSponsorDao.insert(GuideSponsor(1L, null, "plain.png")) }
        bundleImage(guide, "plain.png", android.graphics.Color.BLUE)
        val container = openGuide(8).get()
        val sponsor = container.findViewById<SponsorView>(R.id.sponsorView)
        assertEquals(View.VISIBLE, sponsor.visibility)
        sponsor.performClick()
        assertEquals(null, shadowOf(container).nextStartedActivity)
    }
}
