package com.sydato.android.home

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.android.home.passphrase.EnterPassphraseActivity
import com.sydato.android.home.search.HomeSearchView
import com.sydato.persistence.home.HomeGuide
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2 and J5: the Find guides page, its results and their rows. */
@RunWith(RobolectricTestRunner::class)
class FindGuidesTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    private fun openFindGuides(): Pair<HomeActivity, HomeSearchView> {
        val activity = RunApp.launch(server).get() as HomeActivity
        activity.findViewById<com.sydato.android.view.HomeBottomNavigationView>(R.id.homeBottomNavigation).selectedItemId = R.id.findGuides
        return activity to activity.findViewById(R.id.homeSearchView)
    }

    private fun rows(page: HomeSearchView): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.searchResultsList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun searchShowsPublicResultsWithRowsAndClearingShowsEmptyState() {
        server.putGuide(1, "Tech Summit")
        server.putGuide(2, "Tech Private", passphrase = "gala")
        server.putGuide(3, "Garden Fair")
        val (activity, page) = openFindGuides()
        val empty = page.findViewById<View>(R.id.guideSearchEmptyState)
        assertEquals(View.VISIBLE, empty.visibility)

        page.findViewById<EditText>(R.id.searchEditText).setText("tech")
        waitUntil { page.findViewById<View>(R.id.viewPager).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.searchProgress).visibility)
        val list = rows(page)
        // The guide found, a divider and the passphrase suggestion; the private guide is not listed.
        assertEquals(3, list.childCount)

        list.getChildAt(2).findViewById<View>(R.id.enterPassphraseButton).performClick()
        assertEquals(EnterPassphraseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        list.getChildAt(0).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(1, details.getParcelableExtra<HomeGuide>(DownloadGuideActivity.guideKey)!!.id)
        assertEquals("search", details.getParcelableExtra<DownloadExtras>(DownloadGuideActivity.downloadExtrasKey)!!.downloadMethod)

        page.findViewById<View>(R.id.searchClear).performClick()
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.passphraseButton).visibility)
        page.findViewById<View>(R.id.passphraseButton).performClick()
        assertEquals(EnterPassphraseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedSearchShowsOneSnackbarAndStopsLoading() {
        val (_, page) = openFindGuides()
        server.close()
        page.findViewById<EditText>(R.id.searchEditText).setText("tech")
        waitUntil { page.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(View.GONE, page.findViewById<View>(R.id.searchProgress).visibility)
        val snackbar = page.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activityString(page, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN), (snackbar as android.widget.TextView).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.guideSearchEmptyState).visibility)
    }

    private fun activityString(view: View, id: Int) = view.context.getString(id)
}
