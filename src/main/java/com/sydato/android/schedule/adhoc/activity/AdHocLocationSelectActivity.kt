/*
 * Location picker screen that waits for a GuideLocationSelectedEvent on the event bus. onCreate
 * finds the guide, hands it to the select view and registers for events. The first such event sets
 * RESULT_OK with the location under "LOCATION" and finishes.
 */
package com.sydato.android.schedule.adhoc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.GuideLocationSelectedEvent
import com.sydato.android.schedule.adhoc.view.AdHocLocationSelectView
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.search.ComponentSearchView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks a meeting's location (screen: [AdHocLocationSelectView]): a guide location, or the text
 * typed in the search field. Returns it as "LOCATION".
 */
class AdHocLocationSelectActivity : ObservableActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adhoc_location_select)
        setTitle(R.string.MEETING_WHERE)
        val guideId = intent.getLongExtra(GUIDE_ID, -1)
        // When getDownloadedWithId returns null, the current global guide is used instead; !!
        // throws if that is null too.
        val guide = GuideSet.get().getDownloadedWithId(guideId.toInt()) ?: GlobalsUtil.GUIDE!!
        findViewById<AdHocLocationSelectView>(R.id.locationSelectView).init(guide)
        // Any GuideLocationSelectedEvent posted while this screen is registered ends it, whoever
        // posted it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.adhoc_location_select_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.searchAction) {
            findViewById<ComponentSearchView>(R.id.searchView).visibility = View.VISIBLE
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * MAIN delivers on the UI thread, so setResult and finish run there whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideLocationSelectedEvent) {
        setResult(RESULT_OK, Intent().putExtra("LOCATION", event.location))
        finish()
    }

    companion object {
        private const val GUIDE_ID = "guide_id"

        @JvmStatic
        fun makeIntent(context: Context, guideId: Long): Intent =
            Intent(context, AdHocLocationSelectActivity::class.java).putExtra(GUIDE_ID, guideId)
    }
}
