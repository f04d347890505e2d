/*
 * Shows or hides the location line of a schedule row view.
 */
package com.sydato.android.schedule.eventlist.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.model.ScheduleRowData

/**
 * The detail line of a schedule row: where the session takes place.
 */
class ScheduleDetailsView(private val itemView: View) {

    fun setDetails(context: Context, data: ScheduleRowData, showLocation: Boolean) {
        val location = itemView.findViewById<TextView>(R.id.eventLocation)
        // The line is hidden with GONE, not INVISIBLE, so it takes no space when showLocation is
        // false or locationText is null or empty.
        if (showLocation && !TextUtils.isEmpty(data.locationText)) {
            location.text = data.locationText
            location.visibility = View.VISIBLE
        } else {
            location.visibility = View.GONE
        }
    }
}
