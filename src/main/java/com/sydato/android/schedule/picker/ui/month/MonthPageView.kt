package com.sydato.android.schedule.picker.ui.month

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.schedule.event.DaySelectedEvent
import com.sydato.models.ThemeColor
import com.sydato.ui.theme.ThemeManager
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * A grid of days, one row per week starting on Sunday: a month page of the month picker (weeks
 * rows from the Sunday on or before the 1st), or the one row of a week page. Days with sessions
 * can be tapped and select that day; the selected day is marked.
 */
class MonthPageView(
    context: Context,
    firstCell: LocalDate,
    weeks: Int,
    month: Int?,
    enabled: Collection<LocalDate>,
    selected: LocalDate?
) : LinearLayout(context) {

    val isFiveWeekMonth: Boolean = weeks <= 5

    private val rows = mutableListOf<LinearLayout>()

    init {
        orientation = VERTICAL
        val theme = ThemeManager.THEME!!
        val rowHeight = resources.getDimensionPixelSize(R.dimen.schedule_picker_day_height)
        val rowMargin = resources.getDimensionPixelSize(R.dimen.schedule_picker_day_bottom_margin)
        var day = firstCell
        for (week in 0 until weeks) {
            val row = LinearLayout(context)
            for (d in 0 until 7) {
                val date = day
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                cell.text = date.dayOfMonth.toString()
                val isEnabled = enabled.contains(date)
                cell.isEnabled = isEnabled
                cell.alpha = if (isEnabled && (month == null || date.monthOfYear == month)) 1f else 0.35f
                if (date == selected) {
                    cell.setBackgroundColor(theme.get(ThemeColor.PICKER_BGD_SELECTED))
                    cell.setTextColor(theme.get(ThemeColor.PICKER_TEXT_SELECTED))
                    cell.isSelected = true
                } else {
                    cell.setTextColor(theme.get(ThemeColor.PICKER_TEXT_MAIN))
                }
                if (isEnabled) {
                    cell.setOnClickListener { DaySelectedEvent(date).post() }
                }
                row.addView(cell, LayoutParams(0, rowHeight, 1f))
                day = day.plusDays(1)
            }
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.bottomMargin = rowMargin
            addView(row, params)
            rows.add(row)
        }
    }

    /** Fades every row but the week of the selected day, as the grid folds into that week. */
    fun setOpacity(alpha: Float, weekOfMonth: Int) {
        rows.forEachIndexed { index, row -> row.alpha = if (index == weekOfMonth) 1f else alpha }
    }

    companion object {
        /** The Sunday on or before date. */
        fun sundayOnOrBefore(date: LocalDate): LocalDate {
            return date.minusDays(date.dayOfWeek % DateTimeConstants.SUNDAY)
        }
    }
}
