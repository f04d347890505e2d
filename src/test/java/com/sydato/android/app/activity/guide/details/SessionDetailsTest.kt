/*
 * Robolectric tests of a session's details screen, reached as a person does, through the guide's
 * search (openSession). session() writes guide 4 with event 10 "Keynote", a long description, and
 * location "Hall A", with optional JSON links. The tests cover the quick-info grid and its
 * see-more dialog, copying and row rebinding. They also cover the video player's WebView across
 * the screen's lifecycle, ratings with and without the server, and a capacity refresh posted on
 * EventBus. setUp clears cached guide sessions and points the app at the server, which tearDown
 * closes.
 */
package com.sydato.android.app.activity.guide.details

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.sydato.android.R
import com.sydato.android.app.activity.guide.container.downloadGuide
import com.sydato.android.app.activity.guide.container.layOut
import com.sydato.android.app.activity.guide.container.openSession
import com.sydato.android.app.activity.guide.details.session.CapacityRefreshEvent
import com.sydato.android.app.activity.guide.details.session.SessionQuickInfoView
import org.greenrobot.eventbus.EventBus
import com.sydato.android.app.activity.video.VideoPlayerView
import com.sydato.android.home.pointApp
import com.sydato.android.home.waitUntil
import com.sydato.module_common.util.CopyTextBottomSheetDialog
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventLocation
import com.sydato.persistence.guide.GuideLocation
import com.sydato.stubserver.GuideDetailsRoutes
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** A session's details screen: quick info, its video, its rating, a capacity refresh. */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {

    /**
     * One server per test instance; it is closed in tearDown, and also mid-test in the rating
     * test.
     */
    private val server = StubServer()
    /**
     * 26 characters repeated 20 times, 520 in all, long enough to be cut in the About row.
     */
    private val about = "A long talk about guides. ".repeat(20)

    @Before
    fun setUp() {
        Persistence.GUIDE_SESSION.clear()
        server.pointApp()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Event 10 runs from 9:00 to 10:00 on 3 March 2027 and is linked to location 5, "Hall A".
     */
    private fun session(links: String? = null) = downloadGuide(4) {
        guideEventDao.insert(GuideEvent(10L, "Keynote", about, false, "2027-03-03T09:00", "2027-03-03T10:00").apply { this.links = links })
        guideLocationDao.insert(GuideLocation(5L, "Hall A", null))
        guideEventLocationDao.insert(GuideEventLocation(null, 10L, 5L))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun quickInfoGridOpensCutTextAndCopiesOnLongPress() {
        session()
        val details = openSession(4, "Key").get()
        assertEquals("Keynote", details.findViewById<TextView>(R.id.sessionTitle).text.toString())
        val grid = details.findViewById<SessionQuickInfoView>(R.id.quickInfo)
        grid.layOut()
        val rows = (0 until grid.childCount).map { grid.getChildAt(it) }
        assertEquals(listOf("Time", "Location", "About"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals("Hall A", rows[1].findViewById<TextView>(R.id.content).text.toString())
        val spans = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        // Time and Location each take one span; About takes two.
        assertEquals(listOf(1, 1, 2), (0..2).map { spans.getSpanSize(it) })

        // The description is cut: its row shows "see more" and opens the whole text.
        grid.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.seeMoreButton).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.seeMoreButton).visibility)
        rows[2].performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog shows the whole 520-character description.
        assertEquals(about, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button copies the description to the clipboard; idling the looper lets the
        // copy run before it is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val clipboard = details.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(about, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A long press on the Location row returns true and opens a copy sheet holding "Hall A".
        assertTrue(rows[1].performLongClick())
        assertEquals("Hall A", (ShadowDialog.getLatestDialog() as CopyTextBottomSheetDialog).textToCopy)

        // The cut row bound again to the short location, as the grid does when it reuses rows.
        val layoutListeners = { ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField<Any>(grid.viewTreeObserver, "mOnGlobalLayoutListeners"), "size") }
        val listening = layoutListeners()
        // Binds the About row's holder to position 1, Location.
        grid.adapter!!.bindViewHolder(grid.getChildViewHolder(rows[2]), 1)
        grid.layOut()
        grid.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(listening, layoutListeners())
        assertEquals("Hall A", rows[2].findViewById<TextView>(R.id.content).text.toString())
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.seeMoreButton).visibility)
        // After rebinding to the short text the row has no click action, so performClick returns
        // false.
        assertFalse(rows[2].performClick())
    }

    @Test
    fun quickInfoRowBoundAgainShowsItsNewItemsContentOrNone() {
        // A row bound again to another item, as the grid does when it reuses rows.
        downloadGuide(5) { guideEventDao.insert(GuideEvent(10L, "Keynote", "", false, "2027-03-03T09:00", "2027-03-03T10:00")) }
        val grid = openSession(5, "Keynote").get().findViewById<SessionQuickInfoView>(R.id.quickInfo)
        grid.layOut()
        val (time, about) = (0..1).map { grid.getChildAt(it) }
        val timeText = time.findViewById<TextView>(R.id.content).text.toString()
        assertEquals(View.GONE, about.findViewById<View>(R.id.content).visibility)
        grid.adapter!!.bindViewHolder(grid.getChildViewHolder(about), 0)
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.content).visibility)
        assertEquals(timeText, about.findViewById<TextView>(R.id.content).text.toString())
        grid.adapter!!.bindViewHolder(grid.getChildViewHolder(time), 1)
        assertEquals(View.GONE, time.findViewById<View>(R.id.content).visibility)
        assertFalse(time.performLongClick())
    }

    @Test
    fun videoLinkPlaysInThePlayerThatFollowsTheScreensLifeAndGoesFullScreen() {
        // Only the second link has a video_url; the player loads that URL, not the link's url.
        session("""[{"name": "Media", "links": [{"title": "Slides", "url": "https://slides.example/k"},
            {"title": "Stream", "url": "https://stream.example/k", "video_url": "https://player.example/k?autoplay=1"}]}]""")
        val controller = openSession(4, "Keynote")
        val details = controller.get()
        val player = details.findViewById<VideoPlayerView>(R.id.videoPlayer)
        val web = details.findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals("https://player.example/k?autoplay=1", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        // Only the player's own host loads; other links are refused with a toast (zoom.us silently).
        val client = shadowOf(web).webViewClient
        // false lets the WebView load a page on the player's own host.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://player.example/next"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://zoom.us/j/1"))
        assertNull(ShadowToast.getLatestToast())
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"))
        assertEquals(details.getString(R.string.UNSUPPORTED_FEATURE), ShadowToast.getTextOfLatestToast())

        // Full screen covers the window, until the page leaves it, also after a pause; one shows at a time.
        val video = View(details)
        var hidden = 0
        shadowOf(web).webChromeClient!!.onShowCustomView(video) { hidden++ }
        assertTrue((details.window.decorView as FrameLayout).indexOfChild(video) >= 0)
        controller.pause().resume()
        shadowOf(web).webChromeClient!!.onShowCustomView(View(details)) { hidden += 10 }
        // A second full-screen view is refused while one shows: its callback runs at once (+10),
        // and the first stays through pause and resume.
        assertEquals(10, hidden)
        shadowOf(web).webChromeClient!!.onHideCustomView()
        assertEquals(-1, (details.window.decorView as FrameLayout).indexOfChild(video))
        // Hiding removes the first view and runs its callback (+1), giving 11.
        assertEquals(11, hidden)

        controller.pause()
        // Pausing the screen pauses the WebView, and destroying it destroys the WebView.
        assertTrue(shadowOf(web).wasOnPauseCalled())
        controller.stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun sessionWithoutVideoOrWithBrokenLinksHasNoPlayer() {
        session("""[{"name": "Media", "links": [{"title": "Slides", "url": "https://slides.example/k"}]}]""")
        assertEquals(View.GONE, openSession(4, "Keynote").get().findViewById<View>(R.id.videoPlayer).visibility)
        // Replaces event 10 with links that are not JSON; the player stays hidden.
        Persistence.GUIDE_SESSION[4L]!!.guideEventDao.insertOrReplace(GuideEvent(10L, "Keynote", about, false, "2027-03-03T09:00", "2027-03-03T10:00").apply { links = "not json" })
        assertEquals(View.GONE, openSession(4, "Keynote").get().findViewById<View>(R.id.videoPlayer).visibility)
    }

    @Test
    fun ratingShowsTotalsSendsStarsAndRemembersThem() {
        session()
        // Ratings are keyed by guide product identifier and session id; the server starts with one
        // rating of 4.
        GuideDetailsRoutes.of(server).ratings["guide4/session/10"] = mutableListOf(4)
        val details = openSession(4, "Keynote").get()
        val comment = details.findViewById<TextView>(R.id.ratingComment)
        waitUntil { comment.text.isNotEmpty() }
        // One rating of 4 gives "4.0 from 1 ratings".
        assertEquals("4.0 from 1 ratings", comment.text.toString())

        val stars = details.findViewById<RatingBar>(R.id.ratingBar)
        stars.rating = 5f
        // Calls the listener directly with fromUser true, as a person's touch would.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 5f, true)
        // Ratings 4 and 5 average (4+5)/2 = 4.5, from 2 ratings.
        waitUntil { comment.text.toString() == "4.5 from 2 ratings" }
        assertEquals(listOf(4, 5), GuideDetailsRoutes.of(server).ratings["guide4/session/10"])

        // Reopened without the server: the stars are remembered, the totals are unavailable.
        server.close()
        val again = openSession(4, "Keynote").get()
        // The five stars come back without the server.
        assertEquals(5f, again.findViewById<RatingBar>(R.id.ratingBar).rating)
        waitUntil { again.findViewById<TextView>(R.id.ratingComment).text.toString() == again.getString(R.string.RATING_UNAVAILABLE) }

        // Session 10 of another guide has not been rated.
        downloadGuide(5) { guideEventDao.insert(GuideEvent(10L, "Keynote", about, false, "2027-03-03T09:00", "2027-03-03T10:00")) }
        // The same session id in guide 5 has a different key, so it shows no stars.
        assertEquals(0f, openSession(5, "Keynote").get().findViewById<RatingBar>(R.id.ratingBar).rating)
    }

    @Test
    fun capacityRefreshOfTheShownSessionRereadsItsQuickInfo() {
        session()
        val details = openSession(4, "Keynote").get()
        val grid = details.findViewById<SessionQuickInfoView>(R.id.quickInfo)
        val moved = GuideEvent(10L, "Keynote", "Moved to noon.", false, "2027-03-03T12:00", "2027-03-03T13:00")
        // The posted event is for session 11, so the screen for session 10 keeps its description.
        EventBus.getDefault().post(CapacityRefreshEvent(GuideEvent(11L, "Other", "Elsewhere.", false, null, null)))
        grid.layOut()
        assertEquals(about, grid.getChildAt(2).findViewById<TextView>(R.id.content).text.toString())

        EventBus.getDefault().post(CapacityRefreshEvent(moved))
        grid.layOut()
        // A refresh for session 10 shows the posted event's description in the About row.
        assertEquals("Moved to noon.", grid.getChildAt(2).findViewById<TextView>(R.id.content).text.toString())
    }
}
