/*
 * Guest picker screen. It starts from the guest ids that makeIntent puts in its intent. On Done it
 * returns, with RESULT_OK, the guests held by the select view under GUESTS. Leaving any other way
 * finishes without setting a result.
 */
package com.sydato.android.schedule.adhoc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.view.AdHocGuestSelectView
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.ui.component.search.ComponentSearchView

/**
 * Picks the guests of a meeting (screen: [AdHocGuestSelectView]). "Done" returns them as
 * "GUESTS"; the search action opens the search field.
 */
class AdHocGuestSelectActivity : ObservableActivity() {

    /**
     * Null when the intent carries no GUESTS array.
     */
    val initialGuests: LongArray?
        get() = intent.getLongArrayExtra(GUESTS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adhoc_guest_select)
        setTitle(R.string.ADD_GUESTS)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.adhoc_guest_select_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.searchAction -> {
                // Only shows the search view; nothing in this class hides it again.
                findViewById<ComponentSearchView>(R.id.searchView).visibility = View.VISIBLE
                true
            }
            R.id.doneAction -> {
                // The result uses the same GUESTS key as the intent that started the screen.
                setResult(RESULT_OK, Intent().putExtra(GUESTS, findViewById<AdHocGuestSelectView>(R.id.guestSelectView).guests))
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val GUIDE_ID = "guide_id"
        const val GUESTS = "GUESTS"

        /**
         * guideId goes in under a private key and the guests under GUESTS.
         */
        @JvmStatic
        fun makeIntent(context: Context, guideId: Long, guests: LongArray): Intent =
            Intent(context, AdHocGuestSelectActivity::class.java).putExtra(GUIDE_ID, guideId).putExtra(GUESTS, guests)
    }
}
