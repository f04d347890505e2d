package com.sydato.android.schedule.event

import com.sydato.android.schedule.picker.util.LocalDateRange

/**
 * The user swiped the week picker to the week newRange.
 */
class WeekPickerSwipedEvent(val newRange: LocalDateRange)
