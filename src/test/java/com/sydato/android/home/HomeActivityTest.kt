/*
 * Tests the home activity's page switching, its navigation drawer and the HomePage lookups.
 * shownPage reports which child of the page container is visible. settle advances the drawer's
 * slide frame by frame, because nothing draws here. The drawer tests wait for analytics events to
 * reach the stub server and read the open_method recorded with each one. The last test calls
 * HomePage's lookups directly, without launching anything.
 */
package com.sydato.android.home

import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.util.ExplorePage
import com.sydato.android.home.util.FindGuidesPage
import com.sydato.android.home.util.HomePage
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    /**
     * single throws unless exactly one page is visible, so each check also proves the pages are
     * exclusive; index 0 is My guides, 1 Explore and 2 Find guides.
     */
    private fun shownPage(activity: HomeActivity): Int {
        val pages = activity.findViewById<android.view.ViewGroup>(R.id.homePages)
        return (0 until pages.childCount).single { pages.getChildAt(it).visibility == View.VISIBLE }
    }

    /** Runs the frames of the drawer's slide, which nothing draws here. */
    private fun settle(drawer: DrawerLayout) = repeat(60) {
        // computeScroll advances the drawer's running settle, and each pass moves the clock 16 ms;
        // 60 passes cover about 960 ms.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    @Test
    fun launcherOpensMyGuidesAndSwitchesPagesByTab() {
        val controller = RunApp.launch(server)
        val activity = controller.get() as HomeActivity
        // A launch through the launcher starts on page 0.
        assertEquals(0, shownPage(activity))
        val tabs = activity.findViewById<HomeBottomNavigationView>(R.id.homeBottomNavigation)
        tabs.selectedItemId = R.id.findGuides
        assertTrue(activity.currentPage is FindGuidesPage)
        assertEquals(2, shownPage(activity))
        tabs.selectedItemId = R.id.explore
        assertEquals(1, shownPage(activity))

        // After recreation the activity is still on Explore, so the selected page survives the
        // rebuild.
        val recreated = controller.recreate().get() as HomeActivity
        assertTrue(recreated.currentPage is ExplorePage)
        assertEquals(1, shownPage(recreated))
    }

    @Test
    fun homeButtonOpensDrawerTracksTapAndBackClosesIt() {
        val activity = RunApp.launch(server).get() as HomeActivity
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The home menu item opens the drawer as a toolbar tap would.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val deadline = System.currentTimeMillis() + 5000
        // Polls the recorded events every 20 ms for up to 5 s without running the main looper;
        // single then requires that exactly one event arrived.
        while (server.events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val event = server.events.single()
        assertEquals("MenuDrawerOpened", event.get("event").asString)
        assertEquals("tap", event.getAsJsonObject("properties").get("open_method").asString)

        // Back with the drawer open closes the drawer instead of finishing the activity.
        activity.onBackPressed()
        settle(drawer)
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START) && !activity.isFinishing)
    }

    @Test
    fun swipeOpenIsTrackedAsSwipeAndTapThatClosesIsNotTracked() {
        val activity = RunApp.launch(server).get() as HomeActivity
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Reads the private mListeners field of the drawer class's superclass by reflection and
        // takes its only DrawerListener. That lets the test drive drag states directly, without
        // touch input.
        val toggle = drawer.javaClass.superclass.getDeclaredField("mListeners").let { it.isAccessible = true; (it.get(drawer) as List<*>).filterIsInstance<DrawerLayout.DrawerListener>().single() }
        // Dragging, then settling, then opened is the sequence counted as a swipe.
        toggle.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING)
        toggle.onDrawerStateChanged(DrawerLayout.STATE_SETTLING)
        toggle.onDrawerOpened(drawer)
        // An open after the drag ended without opening (idle) is not a swipe.
        toggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE)
        toggle.onDrawerOpened(drawer)
        // The drawer opens without animation and a home tap follows; the test expects that tap to
        // report nothing.
        drawer.openDrawer(GravityCompat.START, false)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))

        val deadline = System.currentTimeMillis() + 5000
        while (server.events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The extra 300 ms gives any late second event time to arrive, so the list must hold
        // exactly one "swipe".
        Thread.sleep(300)
        assertEquals(listOf("swipe"), server.events.map { it.getAsJsonObject("properties").get("open_method").asString })
    }

    @Test
    fun pagesAreFoundByIndexIdAndNameAndUnknownOnesThrow() {
        assertTrue(HomePage.getPageByIndex(2) is FindGuidesPage)
        assertEquals(1, HomePage.getPageById(R.id.explore).ordinal)
        assertEquals(R.id.findGuides, HomePage.getPageByName("search").menuId)
        assertEquals("my_guides", HomePage.getPageByName("my_guides").pageName)
        // There are three pages, indices 0 to 2, so index 3 is out of bounds.
        assertThrows(IndexOutOfBoundsException::class.java) { HomePage.getPageByIndex(3) }
        assertThrows(UnsupportedOperationException::class.java) { HomePage.getPageById(R.id.drawerLayout) }
        // The Find guides page is named "search", so "find_guides" is unknown and throws.
        assertThrows(UnsupportedOperationException::class.java) { HomePage.getPageByName("find_guides") }
    }
}
