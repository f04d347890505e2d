package com.sydato.android.schedule.picker

import java.util.Calendar
import java.util.Locale
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Counts calendar-week rows, with the first day of the week taken from the locale (Sunday in the
 * US, Monday in most of Europe).
 */
class RangeCalculator(locale: Locale?) {

    /** 1 = Monday ... 7 = Sunday, as joda numbers the days. */
    private val firstDayOfWeek: Int = Calendar.getInstance(locale ?: Locale.getDefault()).firstDayOfWeek.let {
        if (it == Calendar.SUNDAY) 7 else it - 1
    }

    /**
     * The number of week rows the days from..to touch; e.g. a Saturday and the next Sunday are 2
     * rows with Sunday weeks and 1 with Monday weeks.
     */
    fun weeksSpanned(from: LocalDate, to: LocalDate): Int {
        val offset = (from.dayOfWeek - firstDayOfWeek + 7) % 7
        return (offset + Days.daysBetween(from, to).days) / 7 + 1
    }
}
