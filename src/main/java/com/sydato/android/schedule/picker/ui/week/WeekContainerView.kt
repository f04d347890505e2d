/*
 * Hosts a ViewPager, built in code to fill this frame, with one single-row MonthPageView per week;
 * each page starts at firstWeek plus its position in weeks. As in the month pager, setDates must
 * run before any pages exist. setSelectedDate rebuilds all pages and jumps to the date's week,
 * with settingPage suppressing the event. Other page changes post WeekPickerSwipedEvent, spanning
 * the week's first day to six days later.
 */
package com.sydato.android.schedule.picker.ui.week

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sydato.android.schedule.event.WeekPickerSwipedEvent
import com.sydato.android.schedule.picker.ui.month.MonthPageView
import com.sydato.android.schedule.picker.util.LocalDateRange
import org.greenrobot.eventbus.EventBus
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * The week picker: pages of one week (Sunday to Saturday) from the first to the last date. A swipe
 * by the user posts [WeekPickerSwipedEvent] with the new week.
 */
class WeekContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private var enabled: List<LocalDate> = emptyList()
    private var firstWeek: LocalDate? = null
    private var weekCount = 0
    private var selectedDate: LocalDate? = null
    private var settingPage = false

    init {
        // A ViewPager made in code has no id, and the view hierarchy saves and restores state by
        // id.
        pager.id = View.generateViewId()
        pager.adapter = WeekAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!settingPage) {
                    val week = weekAt(position)
                    EventBus.getDefault().post(WeekPickerSwipedEvent(LocalDateRange(week, week.plusDays(6))))
                }
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setDates(enabled: List<LocalDate>, all: List<LocalDate>) {
        this.enabled = enabled
        firstWeek = MonthPageView.sundayOnOrBefore(all.first())
        // Counts whole weeks from the first week's start to the last date, plus one: 13 days gives
        // 13 / 7 + 1 = 2 weeks, and 14 days gives 3.
        weekCount = Days.daysBetween(firstWeek, all.last()).days / 7 + 1
        pager.adapter!!.notifyDataSetChanged()
    }

    fun setSelectedDate(date: LocalDate, animate: Boolean) {
        selectedDate = date
        pager.adapter!!.notifyDataSetChanged()
        val first = firstWeek ?: return
        settingPage = true
        // Gives the date's week index: 9 days after firstWeek gives 9 / 7 = 1, which is the second
        // page.
        pager.setCurrentItem(Days.daysBetween(first, date).days / 7, animate)
        settingPage = false
    }

    private fun weekAt(position: Int): LocalDate = firstWeek!!.plusWeeks(position)

    private inner class WeekAdapter : PagerAdapter() {
        override fun getCount(): Int = weekCount

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // Makes notifyDataSetChanged rebuild every live page, so a new selection or enabled list
        // shows at once.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = MonthPageView(container.context, weekAt(position), 1, null, enabled, selectedDate)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
