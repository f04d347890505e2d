/*
 * Pages through calendar months, one page per month from the first date's month to the last's.
 * setDates must come first: until then there are no pages and setSelectedDate only stores the
 * date. setSelectedDate rebuilds every page and jumps to the date's month without posting
 * MonthPickerSwipedEvent. Other page changes, such as swipes, post that event with the month's
 * first and last day.
 */
package com.sydato.android.schedule.picker.ui.month

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sydato.android.schedule.event.MonthPickerSwipedEvent
import com.sydato.android.schedule.picker.util.LocalDateRange
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.joda.time.Months

/**
 * The month picker's pages, one month each from the first to the last date's month; each page
 * is tagged with its position. A swipe by the user posts [MonthPickerSwipedEvent] with the new
 * month's days.
 */
class MonthViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var selectedDate: LocalDate? = null
        private set

    private var enabled: List<LocalDate> = emptyList()
    private var firstMonth: LocalDate? = null
    private var monthCount = 0
    /**
     * True only while setSelectedDate moves the pager. ViewPager calls onPageSelected inside
     * setCurrentItem, so the listener sees this flag set during that move.
     */
    private var settingPage = false

    init {
        adapter = MonthAdapter()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!settingPage) {
                    val month = monthAt(position)
                    EventBus.getDefault().post(MonthPickerSwipedEvent(LocalDateRange(month, month.dayOfMonth().withMaximumValue())))
                }
            }
        })
    }

    fun setDates(enabled: List<LocalDate>, all: List<LocalDate>) {
        this.enabled = enabled
        // all must be non-empty, since first() throws otherwise, and it must hold its earliest
        // date first and its latest last.
        firstMonth = all.first().withDayOfMonth(1)
        // Counts the whole months between the two firsts, plus one to include both ends: a first
        // date in March and a last in May give 2 + 1 = 3 pages.
        monthCount = Months.monthsBetween(firstMonth, all.last().withDayOfMonth(1)).months + 1
        adapter!!.notifyDataSetChanged()
    }

    fun setSelectedDate(date: LocalDate, animate: Boolean) {
        selectedDate = date
        adapter!!.notifyDataSetChanged()
        val first = firstMonth ?: return
        settingPage = true
        setCurrentItem(Months.monthsBetween(first, date.withDayOfMonth(1)).months, animate)
        settingPage = false
    }

    private fun monthAt(position: Int): LocalDate = firstMonth!!.plusMonths(position)

    private inner class MonthAdapter : PagerAdapter() {
        override fun getCount(): Int = monthCount

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val month = monthAt(position)
            val firstCell = MonthPageView.sundayOnOrBefore(month)
            val lastCell = MonthPageView.sundayOnOrBefore(month.dayOfMonth().withMaximumValue())
            // Counts rows from the week start of the 1st to that of the last day. For a 31-day
            // month starting on a Wednesday, those two Sundays are 28 days apart, so 28 / 7 + 1 =
            // 5 rows.
            val weeks = (org.joda.time.Days.daysBetween(firstCell, lastCell).days / 7) + 1
            val page = MonthPageView(container.context, firstCell, weeks, month.monthOfYear, enabled, selectedDate)
            page.tag = position.toString()
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
