package com.sydato.android.schedule.eventlist.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sydato.android.schedule.fragment.ScheduleContainerFragment
import com.sydato.android.schedule.fragment.ScheduleFragment
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * The schedule's day pages: one [ScheduleFragment] per day from the first to the last known day
 * (days without sessions included, so a page's position is its day's offset from the first).
 */
class SchedulePagerAdapter(
    private val fragment: ScheduleContainerFragment,
    private val isMySchedule: Boolean,
    private val showDayHeaders: Boolean
) : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var first: LocalDate? = null
    private var count = 0

    fun setDates(dates: List<LocalDate>, first: LocalDate, last: LocalDate) {
        this.first = first
        count = Days.daysBetween(first, last).days + 1
        notifyDataSetChanged()
    }

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        val args = Bundle(fragment.arguments)
        args.remove(ScheduleContainerFragment.dateKey)
        args.putSerializable(ScheduleFragment.DAY_KEY, first!!.plusDays(position))
        args.putBoolean(ScheduleFragment.DAY_HEADERS_KEY, showDayHeaders)
        return ScheduleFragment.newInstance(args)
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
