package com.sydato.android.schedule.picker.ui

import org.joda.time.LocalDate

/**
 * A part of the schedule where a date is chosen.
 */
interface TimeContainerView {
    interface Listener {
        fun onDateSelected(date: LocalDate?)
    }
}
