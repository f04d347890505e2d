/*
 * A dialog set up through setters before show() is called: listener, mode flags and the
 * conflicting events. show() lists the event names as bullets. In preset mode it offers only OK,
 * which calls onPositive. Otherwise it offers add anyway, which calls onPositive, and cancel,
 * which calls onNegative. dismiss() closes the dialog from the last show().
 */
package com.sydato.android.app.fragment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.sydato.android.R
import com.sydato.persistence.guide.GuideEvent

/**
 * Lists the sessions of My Schedule that overlap the one being added. It asks whether to add it
 * anyway; for sessions the organiser preset it only informs.
 */
class ScheduleConflictDialog(private val context: Context?) {

    interface Listener {
        fun onPositive()
        fun onNegative()
    }

    private var listener: Listener? = null
    private var conflictsAreLocal = false
    private var conflictsArePreset = false
    private var addingMultipleEvents = false
    private var guideEvents: List<GuideEvent> = emptyList()
    private var dialog: AlertDialog? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setConflictsAreLocal(local: Boolean) {
        conflictsAreLocal = local
    }

    fun setConflictsArePreset(preset: Boolean) {
        conflictsArePreset = preset
    }

    fun setAddingMultipleEvents(multiple: Boolean) {
        addingMultipleEvents = multiple
    }

    fun setGuideEvents(events: List<GuideEvent>) {
        guideEvents = events
    }

    fun show() {
        // Without a context nothing is shown and the listener is not called.
        val context = context ?: return
        // Two events named A and B give the text "• A", a line break, then "• B".
        val names = guideEvents.joinToString("\n") { "• " + it.name }
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.SCHEDULE_CONFLICT_TITLE)
            .setOnCancelListener { listener?.onNegative() }
        if (conflictsArePreset) {
            builder.setMessage(context.getString(R.string.SCHEDULE_CONFLICT_PRESET_MESSAGE, names))
                .setPositiveButton(R.string.OK) { _, _ -> listener?.onPositive() }
        } else {
            // The multiple flag picks only the message wording; the buttons stay the same.
            val message = if (addingMultipleEvents) R.string.SCHEDULE_CONFLICT_MESSAGE_MULTIPLE else R.string.SCHEDULE_CONFLICT_MESSAGE
            builder.setMessage(context.getString(message, names))
                .setPositiveButton(R.string.SCHEDULE_CONFLICT_ADD_ANYWAY) { _, _ -> listener?.onPositive() }
                .setNegativeButton(R.string.CANCEL) { _, _ -> listener?.onNegative() }
        }
        // Only the newest dialog is kept, so calling show twice leaves the first one beyond
        // dismiss().
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
