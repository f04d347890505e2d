package com.sydato.android.home.view

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.sydato.android.R

/**
 * Tells that a person's code only connects inside a guide; onDismiss runs when the dialog closes.
 */
class IdentityScanOutsideGuideDialogBuilder(private val context: Context, private val onDismiss: Runnable) {

    fun show(): AlertDialog {
        return AlertDialog.Builder(context)
                .setTitle(R.string.IDENTITY_SCAN_OUTSIDE_GUIDE_TITLE)
                .setMessage(R.string.IDENTITY_SCAN_OUTSIDE_GUIDE_MESSAGE)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { onDismiss.run() }
                .show()
    }
}
