package com.sydato.android.util

import com.sydato.android.model.ScheduleRowData
import java.util.Date
import org.joda.time.DateTimeZone

/**
 * The row of a day's list where "now" is: the first row that has not ended yet (or the last row
 * when all have ended).
 */
class NowPositionCalculator(private val rows: List<ScheduleRowData>, private val timeZone: DateTimeZone) {

    fun calculate(): Int {
        val now = Date()
        val index = rows.indexOfFirst { (it.endDate ?: it.startDate).after(now) }
        return if (index == -1) rows.size - 1 else index
    }
}
