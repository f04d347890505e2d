/*
 * Tests the Explore page by launching the home activity against a fresh stub server and selecting
 * the Explore tab. Each test then checks three things: the feed loading, the single loading
 * placeholder child, and whether a synthetic touch move is consumed by the page.
 * HomeLoadingStartedEvent and HomeLoadingCompleteEvent are posted on the default EventBus, and
 * movesBlocked is sampled between them. Because that bus is process-wide, sticky events are
 * cleared after every test so that one test's loading state cannot reach the next.
 */
package com.sydato.android.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.event.HomeLoadingCompleteEvent
import com.sydato.android.home.event.HomeLoadingStartedEvent
import com.sydato.android.home.view.HomeExploreView
import com.sydato.android.home.view.HomeLoadingView
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Explore page's feed, its loading placeholders and scroll blocking. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server,
     * which tearDown closes.
     */
    private val server = StubServer()

    @After
    fun tearDown() {
        // Without this, a sticky event left by one test would be handed to the next test's page
        // when it registers on the shared default bus.
        EventBus.getDefault().removeAllStickyEvents()
        server.close()
    }

    private fun explore(activity: HomeActivity): HomeExploreView {
        // Setting selectedItemId goes through the navigation's own selection handling, as a tap
        // would, so the Explore page is shown before it is looked up.
        activity.findViewById<HomeBottomNavigationView>(R.id.homeBottomNavigation).selectedItemId = R.id.explore
        return activity.findViewById(R.id.homeExploreView)
    }

    /**
     * single throws unless exactly one direct child is a HomeLoadingView, so every caller also
     * asserts that there is one placeholder.
     */
    private fun loadingView(page: HomeExploreView) = (0 until page.childCount).map { page.getChildAt(it) }.single { it is HomeLoadingView }

    private fun movesBlocked(page: HomeExploreView): Boolean {
        // A move at (10, 10) with equal down and event times, which is enough for
        // dispatchTouchEvent to route it.
        val move = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10f, 10f, 0)
        // The tests read true, meaning something in the page consumed the move, as scrolling being
        // blocked.
        return page.dispatchTouchEvent(move)
    }

    @Test
    fun feedLoadsBehindPlaceholdersAndReselectScrollsToTop() {
        server.putGuide(1, "Tech Summit")
        val activity = RunApp.launch(server).get() as HomeActivity
        val page = explore(activity)
        // The server holds one guide, so one item means the load has finished.
        waitUntil { page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
        assertEquals(View.GONE, loadingView(page).visibility)
        assertFalse(movesBlocked(page))

        val appBar = page.findViewById<AppBarLayout>(R.id.exploreAppBar)
        var offset = 0
        // Records the latest vertical offset: 0 when fully expanded and negative once the bar has
        // collapsed.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, o -> offset = o })
        appBar.setExpanded(false, false)
        waitUntil { offset < 0 }
        // Selects the already selected Explore tab again, which the test expects to expand the app
        // bar back to offset 0.
        activity.findViewById<HomeBottomNavigationView>(R.id.homeBottomNavigation).selectedItemId = R.id.explore
        waitUntil { offset == 0 }
    }

    @Test
    fun loadsBlockScrollingAlsoAfterThePageIsRecreated() {
        val controller = RunApp.launch(server)
        var page = explore(controller.get() as HomeActivity)
        // The first load must end before recreation, so any blocking seen afterwards comes only
        // from the events posted below.
        waitUntil { loadingView(page).visibility == View.GONE }

        // recreate destroys and rebuilds the activity, so the page is looked up again in the new
        // view hierarchy.
        val recreated = controller.recreate().get() as HomeActivity
        page = recreated.findViewById(R.id.homeExploreView)
        HomeLoadingStartedEvent(false).post()
        waitUntil { true }
        assertTrue(movesBlocked(page))
        HomeLoadingCompleteEvent().post()
        waitUntil { true }
        assertFalse(movesBlocked(page))
    }

    @Test
    fun pageDetachedAndAttachedWhileALoadRunsUnblocksWhenItEnds() {
        val page = explore(RunApp.launch(server).get() as HomeActivity)
        waitUntil { loadingView(page).visibility == View.GONE }
        // A load with no earlier one on record, as the first load after the app starts.
        EventBus.getDefault().removeAllStickyEvents()
        HomeLoadingStartedEvent(false).post()
        waitUntil { true }
        assertTrue(movesBlocked(page))

        val parent = page.parent as ViewGroup
        val index = parent.indexOfChild(page)
        // Removing the page and adding it back at the same index detaches and reattaches it while
        // the load is still running; blocking must survive that and still end on completion.
        parent.removeView(page)
        parent.addView(page, index)
        assertTrue(movesBlocked(page))
        HomeLoadingCompleteEvent().post()
        waitUntil { true }
        assertFalse(movesBlocked(page))
    }
}
