package com.sydato.android.session_verification.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sydato.android.R
import com.sydato.persistence.guideset.guide.Guide

/**
 * Tells the user their attendance-manager role in the guide was taken away; closing the dialog
 * runs onDismiss. show() shows nothing (and returns false) when the activity is already finishing.
 */
class GuidePermissionRevokedDialogBuilder(
    private val activity: Activity,
    private val guide: Guide,
    private val onDismiss: () -> Unit
) {
    fun show(): Boolean {
        if (activity.isFinishing) return false
        AlertDialog.Builder(activity)
            .setTitle(R.string.ATTENDANCE_MANAGER_ROLE_REVOKED_TITLE)
            .setMessage(activity.getString(R.string.ATTENDANCE_MANAGER_ROLE_REVOKED_MESSAGE, guide.name))
            .setPositiveButton(R.string.DONE) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onDismiss() }
            .setCancelable(false)
            .show()
        return true
    }
}
