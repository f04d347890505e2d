package com.sydato.android.app.activity.guide.details.session

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.sydato.android.R
import java.util.Date

/**
 * Asks when to be reminded of a session: not at all, or 5, 15, 30 or 60 minutes before it starts
 * (choices that would lie in the past are left out). The listener gets the choice in
 * milliseconds before the start, 0 for no reminder, -1 when the dialog was cancelled.
 */
class SetReminderDialog(
    private val context: Context,
    private val startTime: Date,
    private val listener: Listener
) {

    interface Listener {
        fun onReminderSet(reminderTime: Int)
    }

    fun show() {
        val minutes = listOf(0, 5, 15, 30, 60).filter {
            it == 0 || startTime.time - it * MINUTE > System.currentTimeMillis()
        }
        val labels = minutes.map {
            if (it == 0) context.getString(R.string.REMINDER_NONE) else context.getString(R.string.REMINDER_MINUTES_BEFORE, it)
        }
        var answered = false
        AlertDialog.Builder(context)
            .setTitle(R.string.SET_REMINDER)
            .setItems(labels.toTypedArray()) { _, which ->
                answered = true
                listener.onReminderSet(minutes[which] * MINUTE)
            }
            .setOnDismissListener { if (!answered) listener.onReminderSet(-1) }
            .show()
    }

    companion object {
        private const val MINUTE = 60 * 1000
    }
}
