/*
 * Drives the schedule container screen: a day-per-page ViewPager, a SchedulePickerView, an
 * optional tab strip and an optional bottom switcher between the full schedule and the user's own
 * schedule. DatesWithEventsQuery supplies two sorted date lists: dates (days with events for the
 * current mode) fill the pager and decide the empty state, while allDates (event, attending and
 * invite days together) sets the range, with page 0 at its first day. refreshDates must run before
 * setSelectedDate or getDateFromPagePosition do anything, since both give up on an empty allDates.
 * EventBus events on the main thread jump to today or to a chosen day.
 */
package com.sydato.android.schedule.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.sydato.android.R
import com.sydato.android.controller.Now
import com.sydato.android.schedule.UserAwareViewPager
import com.sydato.android.schedule.event.DaySelectedEvent
import com.sydato.android.schedule.eventlist.adapter.SchedulePagerAdapter
import com.sydato.android.schedule.picker.ui.SchedulePickerView
import com.sydato.android.schedule.picker.ui.SchedulePickerView.Mode
import com.sydato.android.schedule.picker.ui.TimeContainerView
import com.sydato.android.schedule.picker.ui.day.ScheduleTabView
import com.sydato.android.schedule.picker.ui.month.MonthViewPager
import com.sydato.android.schedule.util.DatesWithEventsQuery
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.guide.DaoSession
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.ui.component.ComponentBottomNavigationView
import com.sydato.ui.component.SnackbarThemeUtil
import com.sydato.ui.component.SpaceAwareEmptyState

import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate

class ScheduleContainerFragmentPresenter(
    val view: View,
    private val fragment: ScheduleContainerFragment,
    private var activity: AppCompatActivity,
    myScheduleTitle: String?,
    scheduleTitle: String?,
    private var initialDate: LocalDate,
    showDayHeaders: Boolean
) : TimeContainerView.Listener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private var context: Context = this.activity.applicationContext

    private var guide: Guide = fragment.guide

    /**
     * Events come from the guide's own database and my-schedule items from the app-wide one, so
     * every query gets both sessions.
     */
    private var guideSession: DaoSession = guide.getDatabase(this.activity).session
    private var guidebookSession: com.sydato.persistence.DaoSession = GuidebookDatabase(this.activity).newAppSession()

    /**
     * Properties initialise in declaration order; isMySchedule reads fragment.arguments, which
     * works here because fragment is a constructor property.
     */
    private var adapter = SchedulePagerAdapter(fragment, this.isMySchedule, showDayHeaders)
    /**
     * initViewPager registers this presenter as a page listener during construction, before the
     * fields declared below are set.
     */
    var viewPager: ViewPager = initViewPager(view, adapter)

    private val dayTabbedView: TabLayout = view.findViewById(R.id.dayTabbedView)

    private val bottomNavigationView: BottomNavigationView =
        view.findViewById<ComponentBottomNavigationView>(R.id.scheduleBottomNav)

    private val schedulePicker: SchedulePickerView = view.findViewById(R.id.schedule_picker)

    private val emptyView = view.findViewById<SpaceAwareEmptyState>(R.id.empty)

    /**
     * Sorted days with events for the current mode (attending or selected tracks); empty until the
     * first refreshDates.
     */
    private var dates: List<LocalDate> = ArrayList()
    /**
     * Sorted union of all known days, which fixes the pager range and the picker mode; empty until
     * the first refreshDates.
     */
    private var allDates: List<LocalDate> = ArrayList()

    private var query: DatesWithEventsQuery = initQuery(fragment.arguments)
    var myScheduleGuideEvents: List<GuideEvent>? = null

    private val guideTimeZone: DateTimeZone = guide.summary.dateTimeZone

    private var pagerPosition: Int = 0

    init {
        // The switcher appears only when the fragment arguments enable the toggle; otherwise the
        // bottom bar is hidden.
        if (getShowScheduleSwitcher()) {
            bottomNavigationView.inflateMenu(R.menu.schedule_menu)
            bottomNavigationView.setSelectedItemId(if (isMySchedule) R.id.mySchedule else R.id.schedule)
            bottomNavigationView.setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    // Returning true lets the bar show the tapped item as selected.
                    setIsMySchedule(item.itemId == R.id.mySchedule)
                    return true
                }
            })
            val scheduleMenu: Menu = bottomNavigationView.getMenu()
            // The mySchedule item gets myScheduleTitle and every other item gets scheduleTitle, so
            // a null title clears the label.
            for (i in 0 until scheduleMenu.size()) {
                val item = scheduleMenu.getItem(i)
                if (item != null) {
                    if (item.itemId == R.id.mySchedule) {
                        item.title = myScheduleTitle
                    } else {
                        item.title = scheduleTitle
                    }
                }
            }
        } else {
            bottomNavigationView.visibility = View.GONE
        }

        setUpDateFlags()
    }

    private fun executeQuery(
        query: DatesWithEventsQuery?,
        session: DaoSession,
        appSession: com.sydato.persistence.DaoSession,
        args: Bundle?
    ): Set<LocalDate> {
        // Attending mode asks only for days with the user's items; otherwise it asks for days
        // matching the track filter. Both get the negation of isScheduleTrack.
        return if (ScheduleUtil.isAttending(args)) {
            query!!.getAttending(
                session.guideEventDao,
                appSession.myScheduleItemDao,
                guide.guideId,
                !fragment.isScheduleTrack(),
                guideTimeZone
            )
        } else {
            query!!.getAllDatesWithTracks(
                session.guideEventDao,
                appSession.myScheduleItemDao,
                guide.guideId,
                !fragment.isScheduleTrack(),
                guideTimeZone
            )
        }
    }

    /**
     * Combines event days, attending days and invite days for this guide, so the range also covers
     * days outside the current filter.
     */
    private fun getAllDates(
        session: DaoSession,
        appSession: com.sydato.persistence.DaoSession
    ): MutableList<LocalDate> {
        val eventDates = query.getEventsDates(session.guideEventDao)

        val attendingDates = query.getAttending(
            session.guideEventDao,
            appSession.myScheduleItemDao,
            guide.guideId,
            !fragment.isScheduleTrack(),
            guideTimeZone
        )

        val invites = query.getInviteDates(context, guide.guideId)

        val rawDates: MutableList<LocalDate> = ArrayList()
        rawDates.addAll(eventDates)
        rawDates.addAll(attendingDates)
        rawDates.addAll(invites)

        val uniqueDates: MutableList<LocalDate> = ArrayList()
        // distinct keeps the first copy of each day but does not sort; refreshDates sorts before
        // using first and last.
        uniqueDates.addAll(rawDates.distinct())

        return uniqueDates
    }

    private fun getFilteredDates(
        session: DaoSession, appSession: com.sydato.persistence.DaoSession,
        args: Bundle?
    ): MutableList<LocalDate> {
        val matchingDates = executeQuery(query, session, appSession, args)
        val dates: MutableList<LocalDate> = ArrayList()
        dates.addAll(matchingDates)
        return dates
    }

    private fun getShowScheduleSwitcher(): Boolean {
        return ScheduleUtil.enableMyScheduleToggle(fragment.arguments)
    }

    /**
     * Pulls a date into [first, last] of allDates, so allDates must already be sorted. With
     * allDates Mar 3..Mar 7, Mar 1 becomes Mar 3 and Mar 9 becomes Mar 7. A null date gives null,
     * and an empty list returns the date unchanged.
     */
    private fun getValidDate(date: LocalDate?): LocalDate? {
        var date = date ?: return null
        if (allDates.isEmpty()) {
            return date
        }

        // Clamp the date to the range of known dates
        if (allDates.first().compareTo(date) > 0) {
            date = allDates.first()
        } else if (allDates.last().compareTo(date) < 0) {
            date = allDates.last()
        }

        return date
    }

    /**
     * Built from the track list in the arguments; refreshQuery replaces it so changed tracks take
     * effect.
     */
    private fun initQuery(args: Bundle?): DatesWithEventsQuery {
        return DatesWithEventsQuery(
            activity,
            guide.guideId,
            0,
            ScheduleUtil.getTracks(args)
        )
    }

    /**
     * The margin and adapter are set before the listener is added, so later page changes reach
     * onPageSelected.
     */
    private fun initViewPager(containerView: View, adapter: SchedulePagerAdapter): ViewPager {
        val viewPager = containerView.findViewById<UserAwareViewPager>(R.id.view_pager)
        viewPager.pageMargin = containerView.context
            .resources.getDimensionPixelOffset(R.dimen.view_pager_fragment_margin)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        return viewPager
    }

    override fun onDateSelected(date: LocalDate?) {
        // The !! throws if the picker reports a null date.
        setSelectedDate(date!!, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Now.ShowNowDateExplicit) {
        showNow(force = true, animate = true)
    }

    /**
     * Stores the position and forwards it so the fragment can react to swipes.
     */
    override fun onPageSelected(position: Int) {
        pagerPosition = position
        fragment.onPageSelected(position)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Assumes every tab's customView is a ScheduleTabView with a date; the cast and !! throw
        // otherwise.
        val tabView = tab?.customView as ScheduleTabView
        tabView.setTabSelected(true)

        val date: LocalDate? = tabView.date
        setSelectedDate(date!!, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Tabs without a custom view are skipped.
        if (tab!!.customView != null) {
            (tab.customView as ScheduleTabView).setTabSelected(false)
        }
    }

    /**
     * The query is rebuilt first so the dates reflect the current arguments, then the adapter
     * redraws its pages.
     */
    fun refresh() {
        refreshQuery()
        refreshDates()
        adapter.notifyDataSetChanged()
    }

    fun refreshDates() {
        // Kept public so the pages can read the user's items for the current query.
        myScheduleGuideEvents =
            query.getAttendingEvents(guideSession.guideEventDao, guidebookSession.myScheduleItemDao)

        val dates = getFilteredDates(guideSession, guidebookSession, fragment.arguments)
        val fullDates = getAllDates(guideSession, guidebookSession)

        // Both lists are sorted because first() and last() stand for the earliest and latest day
        // from here on.
        dates.sort()
        fullDates.sort()

        var pickerModeChanged = false
        // Compares the old and new span lengths; if either list is empty, it compares sizes
        // instead. The first refresh, from empty to 5 days, changes the mode. Two empty lists
        // leave it unchanged, and the same span with different inner days also leaves it
        // unchanged.
        if (!allDates.isEmpty() && !fullDates.isEmpty()) {
            val daysBetween = Days.daysBetween(
                allDates.first(),
                allDates.last()
            )
            val fullDaysBetween =
                Days.daysBetween(fullDates.first(), fullDates.last())
            pickerModeChanged = daysBetween.days != fullDaysBetween.days
        } else {
            pickerModeChanged = allDates.size != fullDates.size
        }

        this.allDates = fullDates
        this.dates = dates

        // With no days at all the picker keeps its previous dates.
        if (!fullDates.isEmpty()) {
            schedulePicker.setDates(dates, fullDates)
        }
        // The adapter gets the full range bounds so its page indexes match the day offsets from
        // allDates.first().
        if (!dates.isEmpty()) {
            adapter.setDates(dates, fullDates.first(), fullDates.last())
        }

        if (pickerModeChanged) {
            setPickerMode()
        }

        // Only the filtered list decides the empty state, so a mode with no matching days shows
        // the empty view even when other days exist.
        refreshEmptyView(dates)
    }

    private fun refreshEmptyView(dates: List<LocalDate>) {
        if (dates.size == 0) {
            viewPager.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            viewPager.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    private fun refreshQuery() {
        query = initQuery(fragment.arguments)
    }

    private fun setClosestDateWithSessions(animate: Boolean, notify: Boolean) {
        // If today doesn't have any events find a day that does and set that as selected
        if (dates.isEmpty() || dates.contains(LocalDate.now())) {
            val date = LocalDate.now()
            setSelectedDate(date, animate)
        } else {
            // Find first date after today or set it to the last date
            var selectionDate = dates.last()
            for (date in dates) {
                if (date.isAfter(LocalDate.now())) {
                    selectionDate = date
                    break
                }
            }
            setSelectedDate(selectionDate, animate)
            if (notify) {
                val snackbar = Snackbar.make(view, context.getString(R.string.NO_EVENTS_TODAY), Snackbar.LENGTH_LONG)
                SnackbarThemeUtil.themeSnackbar(context, snackbar)
                snackbar.show()
            }
        }
    }

    /**
     * The inverse of the offset in setSelectedDate: with allDates starting Mar 3, position 2 gives
     * Mar 5.
     */
    fun getDateFromPagePosition(position: Int): LocalDate? {
        return if (allDates.isEmpty()) {
            null
        } else {
            allDates.first().plusDays(position)
        }
    }

    val selectedDate: LocalDate
        get() {
            val monthPager =
                schedulePicker.findViewById<MonthViewPager>(R.id.monthPagerView)
            return monthPager.selectedDate!!
        }

    /**
     * Read from the fragment arguments on every access, so it follows setMySchedule at once.
     */
    val isMySchedule: Boolean
        get() = ScheduleUtil.isAttending(fragment.arguments)

    private fun setDate(initialDate: LocalDate?) {
        if (initialDate != null) {
            this.initialDate = initialDate
        }
    }

    private fun setIsMySchedule(isMySchedule: Boolean) {
        // The fragment is told only when the mode really changes, but the argument is written
        // every time.
        if (this.isMySchedule != isMySchedule) {
            fragment.setMySchedule(isMySchedule)
        }
        setMySchedule(isMySchedule)
    }

    private fun setUpDateFlags() {
        // Date format flags; the year is added when the guide spans more than one year
        flags = 622610
        // Without a start date, startYear keeps the current time, so the year shows when the end
        // date falls in another year. Without an end date, the base flags stay.
        if (guide.summary.hasEndDate()) {
            val startYear = GregorianCalendar()
            if (guide.summary.hasStartDate()) {
                startYear.time = guide.summary.startDate
            }
            val endYear = GregorianCalendar()
            endYear.time = guide.summary.endDate
            if (startYear[Calendar.YEAR] != endYear[Calendar.YEAR]) {
                flags = flags or DateUtils.FORMAT_SHOW_YEAR
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Now.ShowNowDateImplicit) {
        showNow(force = false, animate = false)
    }

    /**
     * The date selection runs before Now.showNowTime, so it stays even if that throws. force goes
     * in as the animate argument and animate as the snackbar switch; toasts about the event range
     * appear only when forced.
     */
    private fun showNow(force: Boolean, animate: Boolean) {
        try {
            setClosestDateWithSessions(force, animate)
            Now.showNowTime(LocalDate.now())
        } catch (e: Now.AfterEventException) {
            if (force) {
                Toast.makeText(activity, R.string.NOW_AFTER_EVENT, Toast.LENGTH_LONG).show()
            }
        } catch (e: Now.BeforeEventException) {
            if (force) {
                Toast.makeText(activity, R.string.NOW_BEFORE_EVENT, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Matches the case where setClosestDateWithSessions can choose among real days.
     */
    fun shouldEnableNowButton(): Boolean {
        return !dates.isEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DaySelectedEvent) {
        setSelectedDate(event.day, true)
    }

    /**
     * Changes only the stored flag; callers refresh to apply it.
     */
    fun setMySchedule(isOn: Boolean) {
        ScheduleUtil.setIsAttending(fragment.arguments, isOn)
    }

    fun setPickerMode() {
        // Span counts both ends: Mar 3..Mar 7 is 4 + 1 = 5, which is above SHORT_PICKER_MAX and
        // within WEEK_PICKER_MAX, so WEEK. One day gives 1 and no days give 0, both SINGLE_DAY.
        // Spans over 14 show WEEK_HANDLE unless the picker is already in MONTH, which is then
        // kept.
        val daysBetween = if (!allDates.isEmpty()) {
            Days.daysBetween(allDates.first(), allDates.last())
                .days + 1
        } else {
            0
        }
        val mode: Mode = if (daysBetween <= SINGLE_DAY_PICKER_MAX) {
            Mode.SINGLE_DAY
        } else if (daysBetween <= SHORT_PICKER_MAX) {
            Mode.SHORT
        } else if (daysBetween <= WEEK_PICKER_MAX) {
            Mode.WEEK
        } else {
            if (schedulePicker.pickerModeState != Mode.MONTH) Mode.WEEK_HANDLE else Mode.MONTH
        }
        schedulePicker.setPickerMode(mode)

        // The tab strip drives selection only in SHORT mode, so the listener is attached there and
        // removed in every other mode.
        if (mode == Mode.SHORT) {
            dayTabbedView.addOnTabSelectedListener(this)
        } else {
            dayTabbedView.removeOnTabSelectedListener(this)
        }
    }

    fun setSelectedDate(selectedDate: LocalDate, animateDateChange: Boolean) {
        if (allDates.isEmpty()) {
            return
        }
        // The page is the day offset from the first known day: from Mar 3, choosing Mar 5 opens
        // page 2.
        viewPager.currentItem = Days.daysBetween(
            allDates.first(),
            selectedDate
        ).days
        setDate(selectedDate)

        // The picker gets the clamped date, while the arguments store the date as chosen, so it
        // can be restored later.
        val validDate: LocalDate? = getValidDate(selectedDate)
        if (validDate != null) {
            schedulePicker.setSelectedDate(validDate, animateDateChange)
            fragment.arguments!!.putSerializable(ScheduleContainerFragment.dateKey, selectedDate)
        }
    }

    companion object {
        /**
         * Inclusive day spans used by setPickerMode as the upper limits for each picker mode.
         */
        val SINGLE_DAY_PICKER_MAX = 1
        val SHORT_PICKER_MAX = 4
        val WEEK_PICKER_MAX = 14

        /**
         * Lives in the companion, so every presenter shares it and each construction overwrites it
         * through setUpDateFlags.
         */
        private var flags: Int = 0
    }

    /**
     * Only page selection matters here, so the scroll callbacks do nothing.
     */
    override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
