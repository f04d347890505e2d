package com.sydato.android.schedule.event

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

/**
 * A day was chosen (in the picker, by a swipe of its pages, or after a meeting was created): the
 * picker and the day pages move to it.
 */
class DaySelectedEvent(val day: LocalDate) {
    fun post() {
        EventBus.getDefault().post(this)
    }
}
