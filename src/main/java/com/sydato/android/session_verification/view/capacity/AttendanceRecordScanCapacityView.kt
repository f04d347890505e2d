package com.sydato.android.session_verification.view.capacity

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sydato.android.R
import com.sydato.models.scanning.SessionCapacityUpdate

/**
 * How many attendees of the session are verified, out of its capacity when it has one.
 */
class AttendanceRecordScanCapacityView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun bindObject(update: SessionCapacityUpdate) {
        text = update.capacity?.let { context.getString(R.string.ATTENDANCE_VERIFIED_OF_CAPACITY, update.verifiedCount, it) }
            ?: context.getString(R.string.ATTENDANCE_VERIFIED_COUNT, update.verifiedCount)
    }
}
