/*
 * Binds one attendance record into its row: the avatar, the attendee's name, a label for the
 * verification method, and a delete button that hands the record back to the listener.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.models.util.UserUtil

/**
 * One attendance record: the attendee, how they were verified, and a delete button.
 */
class AttendanceRecordItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface DeleteListener {
        fun onDeletePressed(record: AttendanceRecordItem)
    }

    fun bind(record: AttendanceRecordItem, deleteListener: DeleteListener) {
        setCardAvatar(findViewById(R.id.recordAvatar), record.attendee)
        findViewById<TextView>(R.id.recordName).text = UserUtil.getName(record.attendee.firstName, record.attendee.lastName)
        // Only "scan" and "email" get a label; any other method, or null, leaves the details
        // empty.
        findViewById<TextView>(R.id.recordDetails).text = when (record.verificationMethod) {
            "scan" -> context.getString(R.string.ATTENDANCE_RECORD_METHOD_SCAN)
            "email" -> context.getString(R.string.ATTENDANCE_RECORD_METHOD_EMAIL)
            else -> ""
        }
        // The click listener is replaced on every bind, so a recycled row deletes the record it
        // now shows.
        findViewById<View>(R.id.recordDelete).setOnClickListener { deleteListener.onDeletePressed(record) }
    }
}
