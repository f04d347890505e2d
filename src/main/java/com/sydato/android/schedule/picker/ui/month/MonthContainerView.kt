/*
 * Passes the date lists and the selected date on to its MonthViewPager child.
 */
package com.sydato.android.schedule.picker.ui.month

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sydato.android.R
import org.joda.time.LocalDate

/**
 * The month picker: holds the month pages (child monthPagerView).
 */
class MonthContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Looked up on every access, so the monthPagerView child must already be inflated.
     */
    private val pager: MonthViewPager
        get() = findViewById(R.id.monthPagerView)

    /**
     * enabled and all are passed on unchanged, in that order.
     */
    fun setDates(enabled: List<LocalDate>, all: List<LocalDate>) {
        pager.setDates(enabled, all)
    }

    fun setSelectedDate(date: LocalDate, animate: Boolean) {
        pager.setSelectedDate(date, animate)
    }
}
