/*
 * Implements a collapsible date picker that shows one child at a time (single day, a strip of date
 * tabs, a week row or a month grid) according to a Mode, and sizes itself by writing its own
 * layout params height. Between the draggable week height and the month height it follows vertical
 * drags and flings. Spring animations feed each frame into setOffset, which chooses the mode,
 * slides and fades the week and month views, and resizes the picker. EventBus events for a
 * selected day or a swiped page update the highlighted row and the five-week flag, and a swipe
 * posts a new DaySelectedEvent that this view also receives.
 */
package com.sydato.android.schedule.picker.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.os.LocaleListCompat
import androidx.core.view.GestureDetectorCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.tabs.TabLayout
import com.sydato.android.R
import com.sydato.android.schedule.event.DaySelectedEvent
import com.sydato.android.schedule.event.MonthPickerSwipedEvent
import com.sydato.android.schedule.event.WeekPickerSwipedEvent
import com.sydato.android.schedule.fragment.ScheduleContainerFragmentPresenter
import com.sydato.android.schedule.picker.RangeCalculator
import com.sydato.android.schedule.picker.ui.day.ScheduleTabView
import com.sydato.android.schedule.picker.ui.day.SingleDayView
import com.sydato.android.schedule.picker.ui.month.MonthContainerView
import com.sydato.android.schedule.picker.ui.month.MonthPageView
import com.sydato.android.schedule.picker.ui.month.MonthViewPager
import com.sydato.android.schedule.picker.ui.week.WeekContainerView
import com.sydato.android.schedule.picker.util.LocalDateRange
import com.sydato.models.ThemeColor
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.theme.ThemeManager
import com.sydato.util.DisplayUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

class SchedulePickerView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), AppThemeThemeable, DynamicAnimation.OnAnimationUpdateListener,
    DynamicAnimation.OnAnimationEndListener {
    /**
     * Set only by setPickerMode, and true for WEEK_HANDLE, MONTH and MONTH_INTERACTING; while
     * false, touches are neither intercepted nor turned into drags.
     */
    var swipable = false
    /**
     * Each mode except MONTH_INTERACTING maps to one fixed height. MONTH_INTERACTING is the
     * in-between state during a drag or spring, where the height comes from setOffset instead.
     */
    enum class Mode {
        SINGLE_DAY,
        SHORT,
        WEEK,
        WEEK_HANDLE,
        MONTH,
        MONTH_INTERACTING,
    }
    /**
     * The init block does not call setPickerMode, so child visibility comes from the layout until
     * the first mode change.
     */
    var pickerModeState = Mode.WEEK

    /**
     * Formats a full month name plus year in the default locale captured when the view is built.
     */
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    /**
     * One detector serves both onInterceptTouchEvent and onTouchEvent, so a gesture keeps its
     * scroll state after it is intercepted.
     */
    private val interceptDetector: GestureDetectorCompat
    private val rangeCalculator: RangeCalculator
    /**
     * Fling speed that overrides the midpoint rule in flingPicker, compared against
     * GestureDetector's vertical velocity.
     */
    private val minVelocity: Float
    private val touchSlop: Int

    /**
     * The running spring, kept so that a new snap or a fixed mode can cancel it; onAnimationEnd
     * clears it.
     */
    private var anim: DynamicAnimation<*>? = null
    private var selectedDate: LocalDate? = null

    /**
     * Last height passed through setOffset, kept within the draggable week height and the current
     * month height.
     */
    private var offset = 0f

    private var singleDayHeight = 0f
    private var shortPickerHeight = 0f
    private var weekPickerHeight = 0f
    private var weekPickerDraggableHeight = 0f
    /**
     * Full month grid height; getMonthPickerHeight removes one row from it for five-week months.
     */
    private var monthPickerDefaultHeight = 0f
    private var monthPickerHeight = 0f
    private var isFiveWeekMonth = false
    /**
     * Row of the selected date within its month grid, used by setOffset to line the week row up
     * with that row of the month view.
     */
    private var pickerWeekOfMonth = 1
    /**
     * Height of one grid row including its bottom margin, e.g. 40 + 8 = 48 px.
     */
    private var dayHeightSpace = 0f
    /**
     * Expected in ascending order, since its first and last entries are used as the lower and
     * upper bounds.
     */
    private val allDates: MutableList<LocalDate> = mutableListOf()

    init {
        interceptDetector = GestureDetectorCompat(context, DetermineInterceptListener())

        val locale = LocaleListCompat.getDefault()[0]

        rangeCalculator = RangeCalculator(locale)
        minVelocity = 1000f

        val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop

        pickerWeekOfMonth = 1

        // Must be set before anything that lays out month rows, because getMonthPickerHeight
        // subtracts it.
        dayHeightSpace = resources.getDimension(R.dimen.schedule_picker_day_height) +
                resources.getDimension(R.dimen.schedule_picker_day_bottom_margin)

        handleAttributeSet(attrs)
    }

    private fun handleAttributeSet(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SchedulePickerView)

        singleDayHeight = a.getDimension(R.styleable.SchedulePickerView_spSingleDayHeight, singleDayHeight)
        shortPickerHeight = a.getDimension(R.styleable.SchedulePickerView_spShortHeight, shortPickerHeight)
        weekPickerHeight = a.getDimension(R.styleable.SchedulePickerView_spWeekHeight, weekPickerHeight)
        weekPickerDraggableHeight = a.getDimension(R.styleable.SchedulePickerView_spWeekDraggableHeight, weekPickerDraggableHeight)
        // At this point monthPickerDefaultHeight is still 0 and isFiveWeekMonth is false, so the
        // fallback passed here is 0.
        monthPickerDefaultHeight = a.getDimension(R.styleable.SchedulePickerView_spMonthHeight, getMonthPickerHeight())

        // TypedArray has to be recycled after reading.
        a.recycle()
    }

    /**
     * Chooses week or month from the midpoint, unless the fling is fast enough to go the other
     * way. With week 100 and month 400 the midpoint is 250: at 300 the picker goes to month unless
     * velocity is at most -1000 (an upward fling), and at 200 it goes to week unless velocity
     * exceeds 1000.
     */
    fun flingPicker(velocity: Float) {
        val height = getPickerHeight()
        var target: Float

        if (height > weekPickerDraggableHeight + (getMonthPickerHeight() - weekPickerDraggableHeight) / 2) {
            target = if (velocity <= -minVelocity) weekPickerDraggableHeight else getMonthPickerHeight()
        } else {
            target = if (velocity > minVelocity) getMonthPickerHeight() else weekPickerDraggableHeight
        }

        snapPicker(target, velocity)
    }

    /**
     * Springs the height only when both the old and the new mode are WEEK_HANDLE or MONTH; any
     * other change jumps straight to the mode. Callers here pass MONTH while already in MONTH,
     * which re-springs to a month height that may have changed between five and six rows. The when
     * lists every mode only to be exhaustive.
     */
    private fun animatePickerMode(mode: Mode) {
        if ((mode == Mode.WEEK_HANDLE || mode == Mode.MONTH)
            && (pickerModeState == Mode.WEEK_HANDLE || pickerModeState == Mode.MONTH)) {

            val targetHeight = when (mode) {
                Mode.SHORT -> shortPickerHeight
                Mode.WEEK -> weekPickerHeight
                Mode.WEEK_HANDLE -> weekPickerDraggableHeight
                Mode.MONTH, Mode.MONTH_INTERACTING -> getMonthPickerHeight()
                Mode.SINGLE_DAY -> singleDayHeight
            }
            snapPicker(targetHeight)
        } else {
            setPickerMode(mode)
        }
    }

    /**
     * Returns the index of the first tab whose date is later than date, or the tab count, so
     * inserting there keeps tabs sorted ascending. Each tab must carry a ScheduleTabView with a
     * date, otherwise the casts and !! throw.
     */
    private fun findTabInsertLocation(date: LocalDate): Int {
        val dayTabbedView = findViewById<TabLayout>(R.id.dayTabbedView)
        for (i in 0 until dayTabbedView.tabCount) {
            val tab = dayTabbedView.getTabAt(i)!!
            val tabView = tab.customView as ScheduleTabView
            val tabDate = tabView.date!!
            if (tabDate > date) return i
        }
        return dayTabbedView.tabCount
    }

    /**
     * Returns the Sunday on or before the 1st, i.e. the top-left cell of a Sunday-first grid. Joda
     * weeks run Monday to Sunday, so setCopy(SUNDAY) gives the Sunday on or after the 1st. If the
     * 1st is a Wednesday that is the 5th, and stepping back a week gives the Sunday three days
     * before the 1st; if the 1st is a Sunday it is kept.
     */
    private fun getFirstDateOfMonthPicker(activeMonth: LocalDate): LocalDate {
        var firstDate = activeMonth
            .dayOfMonth()
            .withMinimumValue()
            .dayOfWeek()
            .setCopy(DateTimeConstants.SUNDAY)

        if (firstDate.dayOfMonth != 1) {
            firstDate = firstDate.minusWeeks(1)
        }

        return firstDate
    }

    private fun getMonthPickerHeight(): Float {
        // E.g. default 400 and a 48 px row: a five-week month gives 352.
        return monthPickerDefaultHeight - if (isFiveWeekMonth) dayHeightSpace else 0f
    }

    private fun getNearestState(position: Float): Float {
        // Halfway between the two resting heights; e.g. 100 and 400 give 250, so 260 snaps to 400
        // and 240 snaps to 100.
        val midpoint = weekPickerDraggableHeight + (getMonthPickerHeight() - weekPickerDraggableHeight) / 2
        return if (position > midpoint) getMonthPickerHeight() else weekPickerDraggableHeight
    }

    private fun getNextSelectedDate(currentDate: LocalDate, range: LocalDateRange, byMonth: Boolean): LocalDate {
        // The new page's range starting after the current date means a forward swipe (+1);
        // otherwise the move is backward (-1).
        val directionModifier = if (currentDate < range.start) 1 else -1

        if (byMonth) {
            // A month swipe lands on the 1st of the adjacent month, except in the month containing
            // today, where today is chosen.
            var nextDate = currentDate.plusMonths(directionModifier).dayOfMonth().withMinimumValue()
            val firstDateOfMonthPage = getFirstDateOfMonthPicker(nextDate)

            val today = LocalDate.now()
            val startOfMonth = today.dayOfMonth().withMinimumValue()
            nextDate = when (nextDate) {
                startOfMonth -> today
                else -> nextDate
            }

            // Keeps the result no earlier than the first cell of that month's grid.
            return when (nextDate > firstDateOfMonthPage) {
                true -> nextDate
                else -> firstDateOfMonthPage
            }
        } else {
            // A week swipe keeps the weekday and moves seven days.
            return currentDate.plusWeeks(directionModifier)
        }
    }

    private fun getNumberOfWeeksInMonth(date: LocalDate): Int {
        val firstDateOfMonth = date.dayOfMonth().withMinimumValue()
        val lastDateOfMonth = date.dayOfMonth().withMaximumValue()

        // Both ends lie in the same month, so the span is that month's number of grid rows.
        return rangeCalculator.weeksSpanned(firstDateOfMonth, lastDateOfMonth)
    }

    private fun getPickerHeight(): Float {
        // The picker's height state lives in its layout params, so this needs the params to exist,
        // as they do once the view is inflated into a parent.
        return layoutParams.height.toFloat()
    }

    /**
     * Clamps date into the first and last entries of allDates, e.g. a date before the first entry
     * becomes the first entry. Null stays null, and with no dates loaded the date is returned
     * unchanged.
     */
    private fun getValidDate(date: LocalDate?): LocalDate? {
        when {
            date == null -> {
                return null
            }
            allDates.isNotEmpty() -> {
                return when {
                    allDates.first() > date -> allDates.first()
                    allDates.last() < date -> allDates.last()
                    else -> date
                }
            }
        }

        return date
    }

    private fun getWeekOfMonth(date: LocalDate): Int {
        val firstWeekOfMonth = date.dayOfMonth().withMinimumValue()
        // The span from the 1st to date, minus one, is the row index that setOffset multiplies by
        // dayHeightSpace.
        return rangeCalculator.weeksSpanned(firstWeekOfMonth, date) - 1
    }

    /**
     * Besides answering, this moves the picker. A horizontal step larger than the touch slop
     * returns false, so the gesture is left to the children (such as the pager); otherwise the
     * height shrinks by dy, since GestureDetector's distanceY is positive when the finger moves
     * up.
     */
    private fun isValidScroll(dx: Float, dy: Float): Boolean {
        if (abs(dx) > touchSlop) {
            return false
        }

        setOffset(clamp(getPickerHeight() - dy, weekPickerDraggableHeight, getMonthPickerHeight()))

        return true
    }

    private fun monthPickerAllowed(): Boolean {
        val landscape = DisplayUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        val allowLandscape = resources.getBoolean(R.bool.schedule_allow_landscape_month_picker)

        // setPickerMode stores the new mode before calling this, so within its WEEK_HANDLE and
        // MONTH branches the first test always passes and only orientation decides.
        return (pickerModeState == Mode.WEEK_HANDLE || pickerModeState == Mode.MONTH)
            && (!landscape || allowLandscape)
    }

    private fun onPickerPageSwiped(range: LocalDateRange, byMonth: Boolean) {
        val weeks = getNumberOfWeeksInMonth(range.end)
        // Uses the end of the new page's range to count that month's rows.
        isFiveWeekMonth = weeks <= 5

        if (pickerModeState == Mode.MONTH) {
            animatePickerMode(Mode.MONTH)
        }

        val mvpView = findViewById<MonthContainerView>(R.id.monthView)
            .findViewById<MonthViewPager>(R.id.monthPagerView)
        // Starts from the pager's own selected date, which must not be null.
        val currDate = mvpView.selectedDate!!

        val newDate = getNextSelectedDate(currDate, range, byMonth)

        val swipeDate = getValidDate(newDate)

        // This view is registered on the bus, so it also gets this event and updates its row and
        // short tab from it.
        DaySelectedEvent(swipeDate!!).post()
    }

    private fun setGradientsVisible(visible: Boolean) {
        // The bottom gradient is removed from layout (GONE) when not shown, not just hidden.
        findViewById<PickerGradientView>(R.id.pickerBottomGradient).visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }

        findViewById<PickerHeaderView>(R.id.pickerHeaderView).showGradient(visible)
    }

    private fun setMonthLabel(date: LocalDate) {
        val dateString: String = monthFormat.format(date.toDate())
        findViewById<PickerHeaderView>(R.id.pickerHeaderView).setMonthLabel(!isSingleDay(), dateString)
    }

    private fun setOffset(newOffset: Float) {
        // Compares the raw value with the stored clamped one.
        if (newOffset == offset) {
            return
        }

        offset = clamp(newOffset, weekPickerDraggableHeight, getMonthPickerHeight())
        // Exact equality with a bound fixes the mode: the lower bound gives WEEK_HANDLE, the upper
        // gives MONTH, and anything between gives MONTH_INTERACTING. The WEEK_HANDLE and MONTH
        // branches of setPickerMode do not cancel the running spring, so calling them from spring
        // frames is harmless.
        offset = when (offset) {
            weekPickerDraggableHeight -> {
                setPickerMode(Mode.WEEK_HANDLE)
                weekPickerDraggableHeight
            }
            getMonthPickerHeight() -> {
                setPickerMode(Mode.MONTH)
                getMonthPickerHeight()
            }
            else -> {
                setPickerMode(Mode.MONTH_INTERACTING)
                offset
            }
        }

        val weekOfMonth = pickerWeekOfMonth
        val totalHeightOfDayViews = dayHeightSpace
        // 0 at the month height and 1 at the week height. With week 100, month 400 and newOffset
        // 250, percentage is 0.5.
        val percentage = (getMonthPickerHeight() - newOffset) / (getMonthPickerHeight() - weekPickerDraggableHeight)

        val monthView = findViewById<MonthContainerView>(R.id.monthView)
        val weekView = findViewById<WeekContainerView>(R.id.weekView)
        // With row 2, a 48 px row and percentage 0.5, the month view moves up 48 and the week view
        // sits 48 down at half opacity. Fully collapsed, the selected month row reaches the top
        // where the week row rests.
        monthView.translationY = - weekOfMonth * totalHeightOfDayViews * percentage
        weekView.translationY = (1 - percentage) * (weekOfMonth * totalHeightOfDayViews)
        weekView.alpha = percentage

        setPickerHeight(newOffset)

        val mvpView = findViewById<MonthViewPager>(R.id.monthPagerView)

        // Month pages must be tagged with their pager position as a string for this lookup to find
        // one.
        val currPageView = mvpView.findViewWithTag<MonthPageView>(mvpView.currentItem.toString())
        if (currPageView != null) {
            currPageView.setOpacity(1 - percentage, weekOfMonth)
            // Taken from the visible page, so the month height can change in the middle of a drag.
            isFiveWeekMonth = currPageView.isFiveWeekMonth
        }

        // Gradients appear only strictly between the two resting heights.
        val showGradients = newOffset > weekPickerDraggableHeight && newOffset < getMonthPickerHeight()
        setGradientsVisible(showGradients)
    }

    private fun setPickerHeight(height: Float) {
        // Truncates to whole pixels, and requestLayout is needed for the new height to take
        // effect.
        layoutParams.height = height.toInt()
        requestLayout()
    }

    private fun setShortPickerDates(dates: List<LocalDate>) {
        val dayTabbedView = findViewById<TabLayout>(R.id.dayTabbedView)

        // An empty list clears the strip.
        if (dates.isEmpty()) {
            dayTabbedView.removeAllTabs()
            return
        }

        var date = dates.first()
        var totalCount = 0

        // Walks calendar days from the first to the last date, not only listed dates, and stops
        // after SHORT_PICKER_MAX tabs.
        while (date <= dates.last() && totalCount < ScheduleContainerFragmentPresenter.SHORT_PICKER_MAX) {
            // allDates still holds the previous range here, because setDates replaces it only
            // after this call, so days already shown as tabs are skipped.
            if (!allDates.isEmpty() && date >= allDates.first() && date <= allDates.last()) {

            } else {
                // New tabs start disabled and unselected and go in at their sorted position. E.g.
                // with an old range of days 1 to 7 and a new one of days 4 to 10, tabs for days 8
                // to 10 are added here and days 1 to 3 are removed below.
                val newTab = dayTabbedView.newTab()
                val tabView = ScheduleTabView(context)
                val tabLocation = findTabInsertLocation(date)
                tabView.applyTheme(ThemeManager.THEME!!)
                tabView.setTabDate(date)
                tabView.isEnabled = false
                tabView.setTabSelected(false)
                newTab.customView = tabView
                dayTabbedView.addTab(newTab, tabLocation)
                tabView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.schedule_picker_short_tab_width)
            }

            totalCount += 1
            date = date.plusDays(1)
        }

        // Remove tabs outside the new range; the index only advances when a tab is kept
        var i = 0
        while (i < dayTabbedView.tabCount) {
            val tab = dayTabbedView.getTabAt(i)!!
            val tabView = tab.customView as ScheduleTabView
            val tabDate = tabView.date!!
            if (tabDate < dates.first() || tabDate > dates.last()) {
                dayTabbedView.removeTabAt(i)
            } else {
                i++
            }
        }
    }

    private fun setShortPickerSelectedDate(date: LocalDate) {
        // Tab selection is applied only while the strip is showing, and a date with no tab changes
        // nothing.
        if (pickerModeState != Mode.SHORT) {
            return
        }

        val dayTabbedView = findViewById<TabLayout>(R.id.dayTabbedView)
        for (i in 0 until dayTabbedView.tabCount) {
            val tab = dayTabbedView.getTabAt(i)!!
            val tabView = tab.customView as ScheduleTabView
            if (date == tabView.date) {
                tabView.setTabSelected(true)
                tab.select()
                break
            }
        }
    }

    fun clamp(value: Float, min: Float, max: Float): Float {
        // If min exceeds max, the result is max.
        return Math.min(max, Math.max(value, min))
    }

    fun isSingleDay(): Boolean{
        return pickerModeState == Mode.SINGLE_DAY
    }

    var collapsed: Boolean = true
        get() = (pickerModeState == Mode.SHORT) || (pickerModeState == Mode.WEEK)
            || (pickerModeState == Mode.WEEK_HANDLE)
        set(value) {
            field = value
        }

    fun scroll(dy: Float): Boolean {
        // dx is 0, so this always applies the move and returns true; callers end the drag with
        // snapPicker().
        return isValidScroll(0f, dy)
    }

    /**
     * Initialize the picker's range of dates
     */
    fun setDates(enabledDates: List<LocalDate>, allDates: List<LocalDate>) {
        // allDates must be non-empty, because of the index 0.
        findViewById<SingleDayView>(R.id.singleDayView).setDate(allDates[0])
        findViewById<WeekContainerView>(R.id.weekView).setDates(enabledDates, allDates)
        findViewById<MonthContainerView>(R.id.monthView).setDates(enabledDates, allDates)
        // Must run before this.allDates is replaced, since it uses the old range to skip existing
        // tabs.
        setShortPickerDates(allDates)
        this.allDates.clear()
        this.allDates.addAll(allDates)
    }

    /**
     * Transition to the specified picker mode
     */
    fun setPickerMode(mode: Mode) {
        pickerModeState = mode

        val singleDayView = findViewById<View>(R.id.singleDayView)
        val weekView = findViewById<WeekContainerView>(R.id.weekView)
        val monthView = findViewById<MonthContainerView>(R.id.monthView)
        val dayTabbedView = findViewById<TabLayout>(R.id.dayTabbedView)
        val dragHandle = findViewById<DragHandleView>(R.id.dragHandle)
        val pickerHeaderView = findViewById<View>(R.id.pickerHeaderView)

        // Everything is hidden first, so each branch only has to show its own views, and the week
        // header is reset to visible because only SHORT hides it.
        singleDayView.visibility = View.GONE
        weekView.visibility = View.GONE
        monthView.visibility = View.GONE
        dayTabbedView.visibility = View.GONE
        dragHandle.visibility = View.GONE
        pickerHeaderView.visibility = View.GONE
        pickerHeaderView.findViewById<View>(R.id.weekHeaderView).visibility = View.VISIBLE

         // Set before a possible fallback to WEEK; the recursive call then resets it to false.
         swipable = mode == Mode.WEEK_HANDLE || mode == Mode.MONTH || mode == Mode.MONTH_INTERACTING

        when (mode) {
            Mode.SINGLE_DAY -> {
                // Fixed-height modes cancel any spring, since its frames would otherwise keep
                // resizing the picker.
                if (anim != null) {
                    anim!!.cancel()
                }
                singleDayView.visibility = View.VISIBLE
                setPickerHeight(singleDayHeight)
            }
            Mode.SHORT -> {
                if (anim != null) {
                    anim!!.cancel()
                }
                dayTabbedView.visibility = View.VISIBLE
                pickerHeaderView.visibility = View.VISIBLE
                pickerHeaderView.findViewById<View>(R.id.weekHeaderView).visibility = View.GONE
                setPickerHeight(shortPickerHeight)
            }
            Mode.WEEK -> {
                if (anim != null) {
                    anim!!.cancel()
                }
                // Undoes the slide and fade that setOffset applied during a drag.
                weekView.translationY = 0f
                weekView.alpha = 1f
                weekView.visibility = View.VISIBLE
                pickerHeaderView.visibility = View.VISIBLE
                setPickerHeight(weekPickerHeight)
            }
            Mode.WEEK_HANDLE -> {
                // Landscape without the resource allowance falls back to the week picker.
                if (!monthPickerAllowed()) {
                    setPickerMode(Mode.WEEK)
                    return
                }
                weekView.translationY = 0f
                weekView.alpha = 1f
                weekView.visibility = View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                pickerHeaderView.visibility = View.VISIBLE
                setPickerHeight(weekPickerDraggableHeight)
            }
            Mode.MONTH -> {
                if (!monthPickerAllowed()) {
                    setPickerMode(Mode.WEEK)
                    return
                }
                monthView.translationY = 0f
                monthView.visibility = View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                pickerHeaderView.visibility = View.VISIBLE
                setPickerHeight(getMonthPickerHeight())
            }
            // Neither sets a height nor cancels the spring, because setOffset calls this on every
            // frame and sets the height itself.
            Mode.MONTH_INTERACTING -> {
                monthView.visibility = View.VISIBLE
                weekView.visibility = View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                pickerHeaderView.visibility = View.VISIBLE
            }
        }
    }

    override fun applyTheme(theme: AppTheme) {
        // The theme color value is converted with toInt before use as the background color.
        setBackgroundColor(theme.get(ThemeColor.PICKER_BGD).toInt())
    }

    /**
     * Set the currently selected date
     */
    fun setSelectedDate(date: LocalDate, animate: Boolean) {
        this.selectedDate = date
        findViewById<WeekContainerView>(R.id.weekView).setSelectedDate(date, animate)
        findViewById<MonthContainerView>(R.id.monthView).setSelectedDate(date, animate)
        this.setShortPickerSelectedDate(date)

        // The row and five-week flag must be updated before the MONTH re-snap below, which reads
        // the month height they drive.
        pickerWeekOfMonth = getWeekOfMonth(date)
        val weeks = getNumberOfWeeksInMonth(date)
        isFiveWeekMonth = weeks <= 5

        if (pickerModeState == Mode.MONTH) {
            animatePickerMode(Mode.MONTH)
        }

        setMonthLabel(date)
    }

    /**
     * Pick the picker mode based on the current height
     */
    fun snapPicker() {
        val height = getPickerHeight()
        snapPicker(getNearestState(height))
    }

    private fun snapPicker(target: Float) {
        snapPicker(target, 0f)
    }

    /**
     * Cancelling the old spring reports to onAnimationEnd, which clears the field, so the new
     * spring is stored only after that. The start is clamped and the spring is bounded to the two
     * resting heights, and the no-bounce damping ratio of 1 stops it at the target without
     * overshoot. Each frame goes to setOffset.
     */
    private fun snapPicker(target: Float, velocity: Float) {
        if (anim != null) {
            anim!!.cancel()
        }

        val currentOffset = getPickerHeight()
        val holder = FloatValueHolder(clamp(currentOffset, weekPickerDraggableHeight, getMonthPickerHeight()))
        val anim = SpringAnimation(holder)
        this.anim = anim

        val spring = SpringForce()
        spring.finalPosition = target
        spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        anim.setMinValue(weekPickerDraggableHeight)
        anim.setMaxValue(getMonthPickerHeight())
        anim.setSpring(spring)
        anim.setStartVelocity(velocity)
        anim.addUpdateListener(this)
        anim.addEndListener(this)
        anim.start()
    }

    override fun onAnimationUpdate(dynamicAnimation: DynamicAnimation<out DynamicAnimation<*>>?, value: Float, velocity: Float) {
        setOffset(value)
    }

    override fun onAnimationEnd(dynamicAnimation: DynamicAnimation<out DynamicAnimation<*>>?, canceled: Boolean, value: Float, velocity: Float) {
        // Runs both when the spring settles and when it is cancelled.
        anim = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration and unregistration are paired with attachment, so events reach the
        // subscribers only while the view is on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Update the currently selected date
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DaySelectedEvent) {
        // Only updates the row, the month height and the short tab; the week and month views are
        // updated through setSelectedDate instead.
        pickerWeekOfMonth = getWeekOfMonth(event.day)
        val weeks = getNumberOfWeeksInMonth(event.day)
        isFiveWeekMonth = weeks <= 5

        if (pickerModeState == Mode.MONTH) {
            animatePickerMode(Mode.MONTH)
        }

        setShortPickerSelectedDate(event.day)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MonthPickerSwipedEvent) {
        // Month pages move by a month, week pages by a week.
        onPickerPageSwiped(event.newRange, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeekPickerSwipedEvent) {
        onPickerPageSwiped(event.newRange, false)
    }

    inner class DetermineInterceptListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claims every fling and passes its vertical velocity, positive downward, so a downward
         * fling opens the month.
         */
        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            flingPicker(velocityY)
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return this@SchedulePickerView.isValidScroll(distanceX, distanceY)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A detector callback returning true takes over the gesture from the children. onDown
        // keeps its default false, so the down event itself still reaches them.
        return if (swipable && interceptDetector.onTouchEvent(ev)) true else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (swipable) {
            // On release or cancel the picker snaps to the nearest height. The detector runs
            // afterwards, so a fling recognized on the same up event restarts the spring with the
            // fling's target and velocity.
            if (event is MotionEvent && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                snapPicker(getNearestState(getPickerHeight()))
            }
            interceptDetector.onTouchEvent(event)
        }
        // Consumes every event, even when not swipable.
        return true
    }
}
