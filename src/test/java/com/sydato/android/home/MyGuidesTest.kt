/*
 * Tests the My guides page, which home shows first on launch. Guides are added to the local
 * GuideSet under a space uid before launching, and no server data is used. names measures and lays
 * out the list at 1080×1920, then reads each row's title. The tests cover the empty state and its
 * deep link to Find guides, the spaces button, the size of a row's icon, and local search
 * filtering, clearing and backing out.
 */
package com.sydato.android.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import androidx.appcompat.widget.Toolbar
import com.sydato.android.home.search.MyGuidesSearchView
import com.sydato.android.home.search.SpacesDialogActivity
import com.sydato.android.home.util.FindGuidesPage
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.stubserver.StubServer
import com.sydato.ui.component.SpaceAwareEmptyState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The My guides page, its feed with its guide title rows, and its local search. */
@RunWith(RobolectricTestRunner::class)
class MyGuidesTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    /**
     * Exact specs make measure and layout create the row views, which are then read in order.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.guideTitle).text.toString() }
    }

    @Test
    fun emptySpaceShowsEmptyStateThatLinksToFindGuides() {
        val controller = RunApp.launch(server)
        val activity = controller.get() as HomeActivity
        val page = activity.findViewById<MyGuidesSearchView>(R.id.myGuidesSearchView)
        val emptyState = page.findViewById<SpaceAwareEmptyState>(R.id.emptyState)
        // With no guides, the empty state shows and the search field is hidden.
        assertEquals(View.VISIBLE, emptyState.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.searchTextField).visibility)

        emptyState.button.performClick()
        val link = shadowOf(activity).nextStartedActivity
        // The empty state's button starts a deep link into home with page=search.
        assertEquals("gb://space/sydato/home/?page=search", link.dataString)
        assertEquals(HomeActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Delivering that link to the running activity switches it to Find guides.
        controller.newIntent(link)
        assertTrue(activity.currentPage is FindGuidesPage)

        val spacesButton = ArrayList<View>()
        // The spaces button is found by its SPACES content description, and single requires
        // exactly one match.
        page.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(spacesButton, activity.getString(R.string.SPACES), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        spacesButton.single().performClick()
        val spaces = shadowOf(activity).nextStartedActivity
        assertEquals(SpacesDialogActivity::class.java.name, activity.packageManager.resolveActivity(spaces, 0)!!.activityInfo.name)
    }

    @Test
    fun guideRowSizesIconToScreenWidthAndShowsTitle() {
        // The guide is added before launch, so the first feed already lists it.
        GuideSet.add("sydato", Guide(1, "guide1", "Tech Summit", null))
        val activity = RunApp.launch(server).get() as HomeActivity
        val list = activity.findViewById<RecyclerView>(R.id.myGuidesRecyclerView)
        assertEquals(listOf("Tech Summit"), names(list))
        val icon = list.getChildAt(0).findViewById<View>(R.id.guideImage)
        // The icon is 24% of the screen width, and its height is 83% of that width; on a 1080 px
        // screen that is 259 px by 214 px.
        val width = (.24f * activity.resources.displayMetrics.widthPixels).toInt()
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(width, icon.layoutParams.width)
        assertEquals((.83f * width).toInt(), icon.layoutParams.height)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.guideTitle).visibility)
    }

    @Test
    fun feedListsGuidesAndSearchFiltersClearsAndGoesBack() {
        GuideSet.add("sydato", Guide(1, "guide1", "Tech Summit", null))
        GuideSet.add("sydato", Guide(2, "guide2", "Design Week", null))
        // This guide belongs to another space, so the sydato feed lists only the first two, in the
        // order they were added.
        GuideSet.add("other", Guide(3, "guide3", "Elsewhere", null))
        val activity = RunApp.launch(server).get() as HomeActivity
        val page = activity.findViewById<MyGuidesSearchView>(R.id.myGuidesSearchView)
        val list = page.findViewById<RecyclerView>(R.id.myGuidesRecyclerView)
        val field = page.findViewById<EditText>(R.id.searchEditText)
        val message = page.findViewById<View>(R.id.emptySearchResultsMsg)
        assertEquals(View.GONE, page.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(listOf("Tech Summit", "Design Week"), names(list))

        field.requestFocus()
        // A lowercase query matches "Design Week". The no-match message is INVISIBLE rather than
        // GONE while results exist.
        field.setText("design")
        assertEquals(listOf("Design Week"), names(list))
        assertEquals(View.INVISIBLE, message.visibility)

        // With no match, the list empties and the message quotes the query.
        field.setText("zzz")
        assertEquals(emptyList<String>(), names(list))
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("No matches found for \"zzz\"", page.findViewById<TextView>(R.id.primaryEmptyStateMsg).text.toString())

        // Clearing the search restores the full feed in its original order.
        page.findViewById<View>(R.id.searchClear).performClick()
        assertEquals(listOf("Tech Summit", "Design Week"), names(list))

        // Back while searching resets the page to the feed and stays on home.
        field.setText("tech")
        activity.onBackPressed()
        assertEquals("", field.text.toString())
        assertEquals(listOf("Tech Summit", "Design Week"), names(list))
        assertFalse(activity.isFinishing)
    }
}
