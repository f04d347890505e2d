package com.sydato.android.schedule.event

import com.sydato.android.schedule.picker.util.LocalDateRange

/**
 * The user swiped the month picker to the month whose grid spans newRange.
 */
class MonthPickerSwipedEvent(val newRange: LocalDateRange)
