/*
 * Checks which form the day picker takes for guides of different lengths, and that tapping a day
 * cell moves the pager to that day. Each test builds guide 1 with putScheduleGuide, opens it, and
 * reads pickerModeState and the visibility of the picker's parts. cell walks the view tree to find
 * the day to tap.
 */
package com.sydato.android.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.picker.ui.SchedulePickerView
import com.sydato.android.schedule.picker.ui.SchedulePickerView.Mode
import com.sydato.stubserver.StubServer
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The day picker above the schedule, whose form follows the guide's length. */
@RunWith(RobolectricTestRunner::class)
class PickerTest {

    private val server = StubServer()
    /**
     * Guides here start today, and their lengths choose the picker mode.
     */
    private val today = LocalDate.now()

    @After
    fun tearDown() = server.close()

    /** The enabled day cell with this day of the month under the view. */
    private fun cell(view: View, day: LocalDate): View? = when {
        // Only an enabled TextView whose text is exactly the day-of-month number matches, so a
        // disabled cell with the same number is skipped.
        view is TextView -> view.takeIf { it.isEnabled && it.text == day.dayOfMonth.toString() }
        // Searches depth-first in child order and returns the first match, or null if none.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cell(view.getChildAt(it), day) }
        else -> null
    }

    @Test
    fun aOneDayGuideShowsItsDayAndATwoWeekGuideAWeekStripWhoseDaysAreTapped() {
        // A guide of one day (start equals end) gives SINGLE_DAY with its single-day view shown.
        putScheduleGuide(today, today).addEvent("Keynote", today, 9)
        val single = server.openGuide()
        assertEquals(Mode.SINGLE_DAY, single.findViewById<SchedulePickerView>(R.id.schedule_picker).pickerModeState)
        assertEquals(View.VISIBLE, single.findViewById<View>(R.id.singleDayView).visibility)

        // Guide 1 is put again, now spanning ten days (today to today + 9), which gives WEEK.
        val guide = putScheduleGuide(today, today.plusDays(9))
        guide.addEvent("Hackathon", today.plusDays(2), 9)
        guide.addEvent("Demo day", today.plusDays(9), 9)
        val activity = server.openGuide()
        val picker = activity.findViewById<SchedulePickerView>(R.id.schedule_picker)
        assertEquals(Mode.WEEK, picker.pickerModeState)

        // Tapping the cell for today + 2 in the week strip makes it the shown day, and its page
        // lists Hackathon.
        cell(activity.findViewById(R.id.weekView), today.plusDays(2))!!.performClick()
        assertEquals(today.plusDays(2), activity.shownDay)
        waitForRows(activity, today.plusDays(2), listOf("Hackathon"))
    }

    @Test
    fun aMonthLongGuideHasADraggableWeekThatOpensToTheMonthGrid() {
        // Forty-one days (today to today + 40) gives WEEK_HANDLE, with a drag handle.
        val guide = putScheduleGuide(today, today.plusDays(40))
        guide.addEvent("Opening", today, 9)
        guide.addEvent("Closing", today.plusDays(20), 9)
        val activity = server.openGuide()
        val picker = activity.findViewById<SchedulePickerView>(R.id.schedule_picker)
        assertEquals(Mode.WEEK_HANDLE, picker.pickerModeState)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dragHandle).visibility)

        // A positive fling velocity opens the picker to MONTH; the change is not immediate, so the
        // test polls.
        picker.flingPicker(3000f)
        waitUntil { picker.pickerModeState == Mode.MONTH }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weekHeaderView).visibility)
        // Lays out again so the month grid's cells exist with their final state before cell
        // searches them.
        layout(activity)
        cell(activity.findViewById(R.id.monthView), today.plusDays(20))!!.performClick()
        assertEquals(today.plusDays(20), activity.shownDay)
    }
}
