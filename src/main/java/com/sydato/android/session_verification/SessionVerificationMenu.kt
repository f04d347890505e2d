/*
 * Adds the scanner and attendance-record entries to the session screen's options menu and keeps
 * them hidden until the guide grants the attendee-verification permission. On each resume it
 * registers as a permission listener and asks the server for fresh guide permissions. When
 * PermissionManager reports a change, allowed is updated and the menu is invalidated, so
 * onCreateOptionsMenu runs again with the new visibility. The listener is removed on pause, so
 * changes that arrive while paused are not seen until the next resume.
 */
package com.sydato.android.session_verification

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.sydato.android.R
import com.sydato.android.session_verification.util.GuidePermissionsApi
import com.sydato.models.GBPermission
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.GuideParams
import com.sydato.permissions.PermissionManager
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.spaces.SpacesManager

/**
 * The session details screen's ways into the session's scanner and attendance records, shown
 * while the user is the guide's attendance manager. Registered with the screen's lifecycle, it
 * fetches the role again each time the screen comes to the front.
 */
class SessionVerificationMenu(private val activity: Activity, private val guide: Guide, private val sessionId: Long) :
    ActivityDelegate.Observer(), PermissionManager.PermissionListener {

    /**
     * Starts false, so the entries stay hidden until a permission callback sets it.
     */
    private var allowed = false

    fun onCreateOptionsMenu(menu: Menu) {
        activity.menuInflater.inflate(R.menu.session_verification, menu)
        menu.setGroupVisible(R.id.sessionVerification, allowed)
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        val screen = when (item.itemId) {
            R.id.scanAttendance -> AttendanceVerificationActivity::class.java
            R.id.attendanceRecords -> AttendanceRecordActivity::class.java
            else -> return false
        }
        // The chosen screen gets the session id under "sessionId" and the guide id through
        // GuideParams extras.
        val intent = Intent(activity, screen).putExtra("sessionId", sessionId)
        GuideParams(guide.guideId.toLong()).setAsExtras(intent)
        activity.startActivity(intent)
        return true
    }

    override fun onResume() {
        // The listener is registered before the refresh so that it hears the result of the fetch
        // started on the next line.
        PermissionManager.getInstance().addPermissionListener(this, guide.productIdentifier, GBPermission.GUIDE_VERIFY_ATTENDEE)
        GuidePermissionsApi.refresh(guide.productIdentifier, SpacesManager.get().currentSpace.uid)
    }

    override fun onPause() {
        PermissionManager.getInstance().removePermissionListener(this)
    }

    override fun onPermissionChanged(permission: GBPermission, hasPermission: Boolean) {
        allowed = hasPermission
        activity.invalidateOptionsMenu()
    }
}
