/*
 * Tests the Find guides search page, reached by launching home against a stub server and selecting
 * the Find guides tab. Typing into the search field sends a query to the server, and the tests
 * wait for the results pager to become visible. rows measures and lays out the results list at
 * 1080×1920 so that its rows exist as child views that can be counted and clicked. The tests check
 * that results lead to the passphrase and details screens, that a failed request shows an error
 * and stops the progress indicator, that the trailing rows are styled, and that window insets pad
 * each area.
 */
package com.sydato.android.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.android.home.passphrase.EnterPassphraseActivity
import com.sydato.android.home.search.HomeSearchView
import com.sydato.android.home.search.KeylineItemView
import com.sydato.android.home.search.PassphraseSuggestionView
import com.sydato.models.ThemeColor
import com.sydato.persistence.home.HomeGuide
import com.sydato.ui.theme.AppTheme
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Find guides page, its results, their rows and its insets. */
@RunWith(RobolectricTestRunner::class)
class FindGuidesTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    /**
     * Returns both the activity and the page, because the shadow of the activity is needed to read
     * which activities were started.
     */
    private fun openFindGuides(): Pair<HomeActivity, HomeSearchView> {
        val activity = RunApp.launch(server).get() as HomeActivity
        activity.findViewById<com.sydato.android.view.HomeBottomNavigationView>(R.id.homeBottomNavigation).selectedItemId = R.id.findGuides
        return activity to activity.findViewById(R.id.homeSearchView)
    }

    private fun rows(page: HomeSearchView): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.searchResultsList)
        // Exact specs fix the list's size, so measure and layout create child views for the
        // adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun searchShowsPublicResultsWithRowsAndClearingShowsEmptyState() {
        server.putGuide(1, "Tech Summit")
        // Guide 2 needs a passphrase, so a search for "tech" matches it by name but must not list
        // it.
        server.putGuide(2, "Tech Private", passphrase = "gala")
        server.putGuide(3, "Garden Fair")
        val (activity, page) = openFindGuides()
        val empty = page.findViewById<View>(R.id.guideSearchEmptyState)
        // Before any query, the page shows its empty state.
        assertEquals(View.VISIBLE, empty.visibility)

        page.findViewById<EditText>(R.id.searchEditText).setText("tech")
        waitUntil { page.findViewById<View>(R.id.viewPager).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.searchProgress).visibility)
        val list = rows(page)
        // The guide found, a divider and the passphrase suggestion; the private guide is not listed.
        assertEquals(3, list.childCount)

        // The third row is the passphrase suggestion, and its button starts
        // EnterPassphraseActivity.
        list.getChildAt(2).findViewById<View>(R.id.enterPassphraseButton).performClick()
        assertEquals(EnterPassphraseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The first row is guide 1. Tapping it starts an activity whose extras carry that guide
        // and DownloadExtras tagged "search".
        list.getChildAt(0).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(1, details.getParcelableExtra<HomeGuide>(DownloadGuideActivity.guideKey)!!.id)
        assertEquals("search", details.getParcelableExtra<DownloadExtras>(DownloadGuideActivity.downloadExtrasKey)!!.downloadMethod)

        // Clearing the query returns to the empty state, which has its own passphrase button
        // leading to the same screen.
        page.findViewById<View>(R.id.searchClear).performClick()
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.passphraseButton).visibility)
        page.findViewById<View>(R.id.passphraseButton).performClick()
        assertEquals(EnterPassphraseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedSearchShowsOneSnackbarAndStopsLoading() {
        val (_, page) = openFindGuides()
        // With the server closed, the search request typed next fails.
        server.close()
        page.findViewById<EditText>(R.id.searchEditText).setText("tech")
        // Waits for a Material snackbar's text view to appear within the page's hierarchy.
        waitUntil { page.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(View.GONE, page.findViewById<View>(R.id.searchProgress).visibility)
        val snackbar = page.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        // The failure is reported with the generic unknown-error string, not any detail of the
        // failure.
        assertEquals(activityString(page, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN), (snackbar as android.widget.TextView).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.guideSearchEmptyState).visibility)
    }

    @Test
    fun resultsEndWithDividerAndThemedPassphraseSuggestion() {
        server.putGuide(1, "Tech Summit")
        val (_, page) = openFindGuides()
        page.findViewById<EditText>(R.id.searchEditText).setText("tech")
        waitUntil { page.findViewById<View>(R.id.viewPager).visibility == View.VISIBLE }
        val list = rows(page)
        // The second row is a 1 px divider filled with the row_keyline colour.
        val divider = list.getChildAt(1) as KeylineItemView
        assertEquals(1, divider.height)
        assertEquals(page.context.getColor(R.color.row_keyline), (divider.background as ColorDrawable).color)
        // The theme, applied as the app's theming applies it to each AppThemeThemeable, colours the row.
        val suggestion = list.getChildAt(2) as PassphraseSuggestionView
        // The theme maps only ROW_BGD, and the suggestion's background takes that colour.
        suggestion.applyTheme(AppTheme(mapOf(ThemeColor.ROW_BGD to Color.MAGENTA)))
        assertEquals(Color.MAGENTA, (suggestion.background as ColorDrawable).color)
    }

    @Test
    fun insetsPadAppBarScannerButtonsAndResultsAboveKeyboard() {
        val (_, page) = openFindGuides()
        // A 63 px status bar above and a 300 px keyboard below.
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 63, 0, 300)).build().toWindowInsets()!!
        // Dispatching through the page lets each child take its own share of the insets.
        page.dispatchApplyWindowInsets(insets)

        // The app bar is padded by the 63 px top inset.
        assertEquals(63, page.findViewById<View>(R.id.searchAppBar).paddingTop)
        val margin = page.resources.getDimensionPixelSize(R.dimen.home_scanner_view_button_padding)
        for (description in listOf(R.string.CLOSE, R.string.ENABLE_FLASH)) {
            val found = ArrayList<View>()
            // The scanner's close and flash buttons are found by content description, and single
            // requires exactly one match for each.
            page.findViewById<View>(R.id.scanner).findViewsWithText(found, page.context.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            // Each button's top margin is the status bar plus the dimension; if the dimension were
            // 16 px, that would be 63 + 16 = 79.
            assertEquals(63 + margin, (found.single().layoutParams as FrameLayout.LayoutParams).topMargin)
        }
        // The results and the empty state are padded by the 300 px bottom inset, which keeps them
        // above the keyboard.
        assertEquals(300, page.findViewById<View>(R.id.viewPager).paddingBottom)
        assertEquals(300, page.findViewById<View>(R.id.guideSearchEmptyState).paddingBottom)
    }

    private fun activityString(view: View, id: Int) = view.context.getString(id)
}
