/*
 * Runs the identity screen against a stub server and checks which pages its pager builds, which
 * page is visible and how the bottom bar looks. Each test passes the signed-in flag to
 * startIdentity, which sets the global guide and user before the activity is created. The bar's
 * selectedItemId switches pages.
 */
package com.sydato.android.identity

import android.view.View
import com.sydato.android.R
import com.sydato.android.identity.view.IdentityBottomNavigationView
import com.sydato.android.identity.view.IdentityMyCodeView
import com.sydato.android.identity.view.IdentityScanView
import com.sydato.android.identity.view.IdentityStackViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The identity screen, its two pages under the bar, and the bar's colours per page. */
@RunWith(RobolectricTestRunner::class)
class IdentityActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, closed in
     * tearDown.
     */
    private val server = identityServer()

    @After
    fun tearDown() = server.close()

    /**
     * The pager keeps each page as a child and shows one. single fails if no child or several
     * children are VISIBLE, so it also checks that exactly one page is showing.
     */
    private fun shown(pager: IdentityStackViewPager): View =
            (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.visibility == View.VISIBLE }

    @Test
    fun signedInShowsMyCodeThenScanWithTranslucentBar() {
        val activity = startIdentity(signedIn = true).setup().get()
        val pager = activity.findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        val bar = activity.findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
        assertEquals(2, pager.childCount)
        assertTrue(shown(pager) is IdentityMyCodeView)
        assertEquals(View.VISIBLE, bar.visibility)
        assertFalse(bar.isTranslucent)

        bar.selectedItemId = R.id.scanCode
        assertTrue(shown(pager) is IdentityScanView)
        assertTrue(bar.isTranslucent)

        bar.selectedItemId = R.id.myCode
        assertTrue(shown(pager) is IdentityMyCodeView)
        assertFalse(bar.isTranslucent)
    }

    @Test
    fun pageExtraOpensScanAndAnyOtherPageCountsAsScan() {
        // 5 matches no page constant, yet it opens the scan page just as PAGE_SCAN_CODE does, and
        // the bar selects the scan item.
        for (page in listOf(IdentityActivity.PAGE_SCAN_CODE, 5)) {
            val activity = startIdentity(signedIn = true, page = page).setup().get()
            val pager = activity.findViewById<IdentityStackViewPager>(R.id.identityViewPager)
            assertTrue(shown(pager) is IdentityScanView)
            assertEquals(R.id.scanCode, activity.findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView).selectedItemId)
        }
    }

    @Test
    fun signedOutGetsOnlyTheScanPageAndNoBar() {
        val activity = startIdentity(signedIn = false).setup().get()
        val pager = activity.findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        // Signed out, the pager holds a single child, so the My code page is never built rather
        // than only hidden.
        assertEquals(1, pager.childCount)
        assertTrue(shown(pager) is IdentityScanView)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.identityBottomNavigationView).visibility)
    }
}
