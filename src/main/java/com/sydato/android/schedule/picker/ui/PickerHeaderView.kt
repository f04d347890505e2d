/*
 * Fills the weekday row once after inflation, and later toggles the month label and the drag
 * shade, each found by id in the inflated header.
 */
package com.sydato.android.schedule.picker.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The picker's header: the month label and the row of weekday initials (child weekHeaderView),
 * starting on Sunday like the month grid; a shade shows under it while dragging.
 */
class PickerHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // weekHeaderView must be in the inflated layout before onFinishInflate runs.
        val weekHeader = findViewById<LinearLayout>(R.id.weekHeaderView)
        val calendar = Calendar.getInstance()
        // Setting DAY_OF_WEEK to SUNDAY moves the calendar to a Sunday, so seven one-day steps
        // give Sunday through Saturday, matching the Sunday-first grid.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val format = SimpleDateFormat("EEEEE", Locale.getDefault())
        for (i in 0 until 7) {
            val initial = TextView(context)
            initial.text = format.format(calendar.time)
            initial.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // A width of zero with weight 1 gives each of the seven initials an equal share of the
            // row.
            weekHeader.addView(initial, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    fun showGradient(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden shade takes no space.
        findViewById<View>(R.id.pickerHeaderGradient).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMonthLabel(show: Boolean, label: String) {
        val monthLabel = findViewById<TextView>(R.id.monthLabel)
        monthLabel.text = label
        // The text is updated even when the label is hidden, so it is already current when the
        // label is shown again.
        monthLabel.visibility = if (show) View.VISIBLE else View.GONE
    }
}
