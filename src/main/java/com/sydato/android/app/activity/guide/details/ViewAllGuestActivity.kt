/*
 * Full-screen list of a session's guests. It is opened through startActivity, which passes a guide
 * id and a schedule item id as extras, and onCreate reads them back for AllGuestView.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.sydato.android.R
import com.sydato.module_common.GuideParams
import com.sydato.module_common.activity.GuideActivity
import com.sydato.ui.util.ActionBarUtil

class ViewAllGuestActivity : GuideActivity() {

    companion object {
        private const val SCHEDULE_ITEM_ID = "SCHEDULE_ITEM_ID"

        fun startActivity(context: Context, guideId: Long, scheduleItemId: Long) {
            val intent = Intent(context, ViewAllGuestActivity::class.java).apply {
                putExtra(SCHEDULE_ITEM_ID, scheduleItemId)
                GuideParams(guideId).setAsExtras(this)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_guests)
        // getLong yields 0 for a missing key, so itemId is null only when the intent has no extras
        // at all.
        val itemId = intent.extras?.getLong(SCHEDULE_ITEM_ID)

        if (itemId != null) {
            findViewById<AllGuestView>(R.id.allGuestView).onCreate(itemId, guide)
        } else {
            findViewById<AllGuestView>(R.id.allGuestView).onCreate(null, guide)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = R.string.ADHOC_SESSION_GUESTS
        // The toolbar title, action bar and close icon are set only if the layout has a toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title)
            setSupportActionBar(toolbar)
            ActionBarUtil.setBackButtonIcon(this, R.drawable.ic_cancel_24, R.color.navbar_icon_primary)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Home goes back like the back button; false is returned in every case.
        return false
    }
}
