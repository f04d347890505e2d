/*
 * Hosts the group picker of a guide invite. The caller starts it with getIntent,
 * AdminGroupSelectView is created with the guide id from the extras, and the chosen groups come
 * back as an activity result through finishWithResult. The search menu action only reveals the
 * search view laid out in this screen.
 */
package com.sydato.android.admin.guideinvite.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.ui.AdminGroupSelectView
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.ui.component.search.ComponentSearchView

/**
 * Picks the groups an invite assigns. It starts from INITIAL_GROUP_SELECTION and returns the
 * picked groups in SELECTED_GROUPS.
 */
class AdminGroupSelectActivity : ObservableActivity() {

    companion object {
        const val EXTRA_GUIDE_ID = "guideId"
        const val INITIAL_GROUP_SELECTION = "INITIAL_GROUP_SELECTION"
        const val SELECTED_GROUPS = "SELECTED_GROUPS"

        /**
         * Both lists are turned into arrays for the extras, so a receiver reads them back as
         * arrays, not as lists.
         */
        fun getIntent(context: Context, guideId: Int, groups: List<AdminInviteGroup>): Intent =
                Intent(context, AdminGroupSelectActivity::class.java)
                        .putExtra(EXTRA_GUIDE_ID, guideId)
                        .putExtra(INITIAL_GROUP_SELECTION, groups.toTypedArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_group_select)
        setTitle(R.string.ADMIN_INVITE_ASSIGN_GROUPS)
        // A missing guide id reaches the view as -1.
        findViewById<AdminGroupSelectView>(R.id.adminGroupSelectView).onCreate(intent.getIntExtra(EXTRA_GUIDE_ID, -1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.admin_group_select_menu, menu)
        return true
    }

    /**
     * The search item only makes the search view visible and consumes the click; every other item,
     * such as the home button, goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_search) {
            findViewById<ComponentSearchView>(R.id.searchView).visibility = View.VISIBLE
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns RESULT_OK with the chosen groups under SELECTED_GROUPS. Leaving any other way, for
     * example with Back, gives the default canceled result with no data.
     */
    fun finishWithResult(groups: List<AdminInviteGroup>) {
        setResult(Activity.RESULT_OK, Intent().putExtra(SELECTED_GROUPS, groups.toTypedArray()))
        finish()
    }
}
