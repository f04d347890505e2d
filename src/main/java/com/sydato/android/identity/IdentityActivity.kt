/*
 * Hosts a two-page identity screen, page 0 and page 1, in a pager with a bottom navigation bar.
 * The start page comes from the saved state if there is one, otherwise from the launch extra, and
 * defaults to page 0. onResume builds a new adapter each time, based on whether a current user
 * exists. Only for a logged-in user does it wire up and show the navigation bar and apply the
 * stored page. It then hands the pager the last window insets it caught. Pause and resume are
 * passed on to the pager, and the pager's current page is what gets saved.
 */
package com.sydato.android.identity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.annotation.IntRange
import com.sydato.android.R
import com.sydato.android.identity.util.IdentityPagerAdapter
import com.sydato.android.identity.view.IdentityBottomNavigationView
import com.sydato.android.identity.view.IdentityStackViewPager
import com.sydato.module_common.activity.GuideActivity
import com.sydato.persistence.util.GlobalsUtil

class IdentityActivity : GuideActivity() {

    /**
     * -1 only lasts until onCreate sets a real page.
     */
    private var currentPage: Int = -1
    /**
     * Last insets seen by the pager's listener, kept so onResume can pass them to the pager again
     * after it sets a new adapter.
     */
    private var currentInsets: WindowInsets? = null

    companion object {

        val PAGE_MY_CODE = 0
        val PAGE_SCAN_CODE = 1

        /**
         * The same key is used for the launch extra and for the saved-state bundle.
         */
        val CURRENT_PAGE_KEY = "currentPage"

        fun start(context: Context) {
            val starter = Intent(context, IdentityActivity::class.java)
            context.startActivity(starter)
        }

        fun start(context: Context, @IntRange(from = 0L, to = 1L) page: Int) {
            val starter = Intent(context, IdentityActivity::class.java)
            starter.putExtra(CURRENT_PAGE_KEY, page)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_scanner)
        if (savedInstanceState != null) {
            // If the key is missing, getInt returns 0, which is PAGE_MY_CODE.
            currentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY)
        } else {
            currentPage = intent.getIntExtra(CURRENT_PAGE_KEY, PAGE_MY_CODE)
        }
        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        // A listener set this way replaces the view's own inset handling, so the insets are only
        // stored and returned unchanged, and applied by hand in onResume.
        viewPager.setOnApplyWindowInsetsListener { _, insets ->
            currentInsets = insets
            insets
        }
    }

    override fun isTranslucentStatus() = true
    override fun usesChameleon() = true

    override fun onPause() {
        super.onPause()
        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        viewPager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A user counts as logged in when GlobalsUtil.CURRENT_USER is not null.
        val isUserLoggedIn = GlobalsUtil.CURRENT_USER != null
        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        // The adapter is rebuilt on every resume, so a login state that changed since the last
        // resume is picked up.
        val identityPagerAdapter = IdentityPagerAdapter(guide, isUserLoggedIn)
        viewPager.setAdapter(identityPagerAdapter)
        if (isUserLoggedIn) {
            val bottomNavigationView = findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
            // Each item updates the field and the pager page, and the bar is translucent only on
            // the scan page.
            bottomNavigationView.setOnNavigationItemSelectedListener { item ->
                when {
                    item.itemId == R.id.myCode -> {
                        currentPage = PAGE_MY_CODE
                        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
                        viewPager.currentPage = currentPage
                        val bottomNavigationView = findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
                        bottomNavigationView.isTranslucent = false
                    }
                    item.itemId == R.id.scanCode -> {
                        currentPage = PAGE_SCAN_CODE
                        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
                        viewPager.currentPage = currentPage
                        val bottomNavigationView = findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
                        bottomNavigationView.isTranslucent = true
                    }
                }
                return@setOnNavigationItemSelectedListener true
            }
            // Any currentPage other than PAGE_MY_CODE selects the scan item.
            bottomNavigationView.selectedItemId = if (currentPage == PAGE_MY_CODE) R.id.myCode else R.id.scanCode
            bottomNavigationView.visibility = View.VISIBLE
        } else {
            // When logged out, the bar is hidden and currentPage is never applied to the pager.
            val bottomNavigationView = findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
            bottomNavigationView.visibility = View.GONE
        }
        // For the scan page the pager is moved directly and the scan item is selected again. A
        // logged-out scan request leaves the pager where the new adapter put it.
        if (currentPage == PAGE_SCAN_CODE && isUserLoggedIn) {
            viewPager.currentPage = currentPage
            val bottomNavigationView = findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView)
            bottomNavigationView.selectedItemId = R.id.scanCode
        }
        // Skipped while no insets have arrived yet.
        currentInsets?.let { insets -> viewPager.onApplyWindowInsets(insets) }
        // Called last, after the adapter, page and insets are in place.
        viewPager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val viewPager = findViewById<IdentityStackViewPager>(R.id.identityViewPager)
        // Saves the pager's own page rather than the currentPage field, so the pager's actual
        // position is what gets restored.
        outState.putInt(CURRENT_PAGE_KEY, viewPager.currentPage)
    }
}
