/*
 * Extends the AppCompat drawer toggle so that each drawer open is reported to analytics as a swipe
 * or a tap. The drawer state callbacks keep the last state that was not settling in openMethod,
 * and onDrawerOpened reads it to spot a drag. A home-button press while the drawer is closed is
 * reported as a tap. The layout's back-press callback is always answered with true.
 */
package com.sydato.android.home.util

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.sydato.analytics.AnalyticsTrackerUtil
import com.sydato.analytics.TrackerEventBuilder
import com.sydato.android.R
import com.sydato.android.view.HackyDrawerLayout

open class GBActionBarDrawerToggle(activity: AppCompatActivity, private val view: DrawerLayout):
        ActionBarDrawerToggle(activity, view, R.string.OPEN_BUTTON, R.string.CLOSE),
        HackyDrawerLayout.Listener {

    /**
     * -1 means no state has been recorded yet; it is reset after every open so an old drag state
     * cannot label a later open.
     */
    private var openMethod = -1

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // Example: a drag goes DRAGGING, then SETTLING (skipped), then opened, so openMethod still
        // holds DRAGGING and a swipe is logged.
        if (openMethod == DrawerLayout.STATE_DRAGGING) {
            sendDrawerMetricEvent(true)
        }
        openMethod = -1
    }

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
        // Skipping SETTLING keeps the DRAGGING state that came before it alive until
        // onDrawerOpened runs.
        if (newState != DrawerLayout.STATE_SETTLING) {
            openMethod = newState
        }
    }

    /**
     * Returns true for every layout, null included.
     */
    override fun onBackPressed(layout: HackyDrawerLayout?) = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A tap that closes the open drawer is no open.
        if (item.itemId == android.R.id.home && !view.isDrawerOpen(GravityCompat.START)) {
            sendDrawerMetricEvent(false)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends one "MenuDrawerOpened" event whose "open_method" property is "swipe" when isSwipe is
     * true and "tap" otherwise.
     */
    fun sendDrawerMetricEvent(isSwipe: Boolean) {
        val method = if (isSwipe) "swipe" else "tap"
        AnalyticsTrackerUtil.trackEvent(TrackerEventBuilder().setEvent("MenuDrawerOpened").addProperty("open_method", method).build())
    }
}
