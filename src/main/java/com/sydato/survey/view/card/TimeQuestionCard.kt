/*
 * Lets the user answer a time question with up to four dropdown spinners: hour, minute, AM/PM and
 * time zone. The question's time format and time-zone flag decide which spinners show and which
 * lists they hold. bindObject sets up the spinners, then restores a saved answer by cutting its
 * string at fixed positions. Each pick comes back through onItemClick, which updates the matching
 * selected field, re-applies all selections and reports the answer through checkUserAnswer. The
 * string built in checkUserAnswer must keep the layout that setUserAnswer parses, or saved answers
 * will not restore.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.sydato.survey.R
import com.sydato.survey.adapter.DropdownTimeAdapter
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.TimeQuestion
import com.sydato.survey.model.question.TimeQuestion.TimeFormat
import com.sydato.survey.validator.TimeValidator
import com.sydato.survey.view.CollapsableSpinner
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.util.AppThemeUtil
import com.sydato.util.DimensionUtil
import java.util.TimeZone

/**
 * Acts as the click listener for all four DropdownTimeAdapter instances, which it tells apart by
 * the type code each adapter was built with.
 */
class TimeQuestionCard(context: Context, attrs: AttributeSet): SurveyItemView<TimeQuestion>(context, attrs), DropdownTimeAdapter.SpinnerItemClickListener {

    companion object {
        /**
         * Marks an hour or minute not yet picked; it cannot clash with a real value because both
         * lists start at 00.
         */
        const val NOT_SELECTED = -1
        /**
         * Stored as the answer while only some required parts are picked; setUserAnswer skips
         * parsing when it finds it.
         */
        const val ANSWER_IN_PROGRESS = "inprogress"

        /**
         * Passed to each adapter and handed back in onItemClick to say which spinner fired.
         */
        const val TYPE_TIME_HOUR = 1
        const val TYPE_TIME_MIN = 2
        const val TYPE_TIME_FORMAT = 3
        const val TYPE_TIME_ZONE = 4
    }

    /**
     * Both default to true until setTimeView reads them from the question.
     */
    private var isTwelveHourTF: Boolean = true
    private var isAllowTZ: Boolean = true

    private var selectedTimeHour: Int = NOT_SELECTED
    private var selectedTimeMin: Int = NOT_SELECTED
    /**
     * An empty string means the format or zone has not been picked yet.
     */
    private var selectedTF: String = ""
    private var selectedTZ: String = ""

    private lateinit var adapterHour: DropdownTimeAdapter
    private lateinit var adapterMin: DropdownTimeAdapter
    private lateinit var adapterTF: DropdownTimeAdapter
    private lateinit var adapterTZ: DropdownTimeAdapter


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Gives each spinner its own background object, each with a 3 dp keyline stroke and a
        // transparent fill.
        val hourBgd: GradientDrawable = context.getDrawable(R.drawable.card_bgd) as GradientDrawable
        val minBgd: GradientDrawable = context.getDrawable(R.drawable.card_bgd) as GradientDrawable
        val timeZoneBgd: GradientDrawable = context.getDrawable(R.drawable.card_bgd) as GradientDrawable
        val timeFormatBgd: GradientDrawable = context.getDrawable(R.drawable.card_bgd) as GradientDrawable
        val borderWidth: Int = DimensionUtil.dpToPx(context, 3f)

        hourBgd.setStroke(borderWidth, AppThemeUtil.getColor(context, R.color.card_keyline))
        hourBgd.setColor(Color.TRANSPARENT)
        minBgd.setStroke(borderWidth, AppThemeUtil.getColor(context, R.color.card_keyline))
        minBgd.setColor(Color.TRANSPARENT)
        timeZoneBgd.setStroke(borderWidth, AppThemeUtil.getColor(context, R.color.card_keyline))
        timeZoneBgd.setColor(Color.TRANSPARENT)
        timeFormatBgd.setStroke(borderWidth, AppThemeUtil.getColor(context, R.color.card_keyline))
        timeFormatBgd.setColor(Color.TRANSPARENT)

        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour).background = hourBgd
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerMin).background = minBgd
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTZ).background = timeZoneBgd
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTF).background = timeFormatBgd
    }


    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        // Runs after super.setViewModel so that viewModel is already set when the validator is
        // attached.
        viewModel.setValidator(TimeValidator())
    }

    override fun bindObject(question: TimeQuestion) {
        super.bindObject(question)

        // Must run before setUserAnswer, because the parse offsets there depend on isTwelveHourTF
        // and isAllowTZ, which this sets.
        setTimeView(question)

        if (viewModel.isAnswered) {
            setUserAnswer()
        }

        if (viewModel.isViewingAnswersKey) {
            // Answers are read-only while the answer key is shown.
            rootView.isEnabled = false
        }
    }

    /**
     * helper methods
     */
    private fun checkUserAnswer() {

        // The zone and the AM/PM part count as missing only when their spinner is in use.
        val isTimeZoneNotSelected = isAllowTZ && selectedTZ.isNullOrEmpty()
        val isTimeFormatNotSelected = isTwelveHourTF && selectedTF.isNullOrEmpty()

        if( selectedTimeHour == NOT_SELECTED ||
            selectedTimeMin == NOT_SELECTED ||
            isTimeZoneNotSelected || isTimeFormatNotSelected){

            // Clears the answer only when all four conditions hold; any other incomplete mix
            // stores ANSWER_IN_PROGRESS.
            if(selectedTimeHour == NOT_SELECTED &&
                selectedTimeMin == NOT_SELECTED &&
                isTimeZoneNotSelected &&
                isTimeFormatNotSelected ){
                onQuestionCleared()

            } else {
                onQuestionInteraction(ANSWER_IN_PROGRESS)
            }

        } else {
            // Zero-pads the parts, so hour 9 and minute 5 become "09:05"; with AM/PM and a zone
            // this grows to, for example, "09:05 PM Europe/Paris".
            val hour: String = String.format("%02d", selectedTimeHour)
            val min: String = String.format("%02d", selectedTimeMin)
            var time: String = "$hour:$min"

            if(isTwelveHourTF){
                time += " $selectedTF"
            }

            if(isAllowTZ){
                time += " $selectedTZ"
            }

            onQuestionInteraction(time)
        }
    }

    /**
     * TimeSpinner Dropdown Adapter
     */
    private fun getTimeHourList() :ArrayList<String> {

        val timeList = ArrayList<String>()
        // Gives 00–11 for the 12-hour format and 00–23 for 24-hour, so a list index always equals
        // the hour value, which selectTime relies on.
        var range = 24

        if(isTwelveHourTF){
            range = 12
        }

        for (i in 0..range - 1) {
            //add 0 as prefix
            val timeInString: String = String.format("%02d", i)
            timeList.add(timeInString)
        }

        return timeList
    }

    private fun getTimeMinList() :ArrayList<String> {

        val timeList = ArrayList<String>()

        // Gives 00–59, where the index again equals the minute.
        for (i in 0..60 -1) {
            val timeInString: String = String.format("%02d", i)
            timeList.add(timeInString)
        }

        return timeList
    }

    private fun getTimeFormatList() : ArrayList<String> {

        val timeList = ArrayList<String>()

        timeList.add("AM")
        timeList.add("PM")

        return timeList
    }


    private fun getTimeZoneList() : ArrayList<String> {

        // current timezone
        val timeList = ArrayList<String>()
        // Puts the device's default zone first, then every available ID except that one, so it is
        // not listed twice.
        val currentTimeZone: TimeZone = TimeZone.getDefault()
        timeList.add(currentTimeZone.id)

        // all timezones
        for (tz in TimeZone.getAvailableIDs()) {
            if (!timeList.contains(tz)) {
                timeList.add(tz)
            }
        }

        return timeList
    }

    private fun selectTime() {
        // Adding 1 turns a list index into a spinner position, since the list entries start at
        // spinner position 1; an unknown value gives indexOf -1 and so position 0.
        if (selectedTF.isNotEmpty()) findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTF).setSelection(getTimeFormatList().indexOf(selectedTF) + 1)
        if (selectedTZ.isNotEmpty()) findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTZ).setSelection(getTimeZoneList().indexOf(selectedTZ) + 1)
        if (selectedTimeHour != NOT_SELECTED) findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour).setSelection(selectedTimeHour + 1)
        if (selectedTimeMin != NOT_SELECTED) findViewById<CollapsableSpinner>(R.id.dropdownSpinnerMin).setSelection(selectedTimeMin + 1)
    }

    private fun setAdapterHour() {
        adapterHour = DropdownTimeAdapter(context, getTimeHourList(), TYPE_TIME_HOUR, this)
        // With ?. a missing spinner view leaves the adapter field set but unattached.
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour)?.adapter = adapterHour
    }

    private fun setAdapterMin() {
        adapterMin = DropdownTimeAdapter(context, getTimeMinList(), TYPE_TIME_MIN, this)
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerMin)?.adapter = adapterMin
    }

    private fun setAdapterTF() {
        adapterTF = DropdownTimeAdapter(context, getTimeFormatList(), TYPE_TIME_FORMAT, this)
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTF)?.adapter = adapterTF
    }

    private fun setAdapterTZ() {
        adapterTZ = DropdownTimeAdapter(context, getTimeZoneList(), TYPE_TIME_ZONE, this)
        findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTZ)?.adapter = adapterTZ
    }

    /**
     * data setter
     */
    private fun setTimeView(question: TimeQuestion){
        //time format
        when (question.timeFormat) {
            TimeFormat.TWELVE_HOUR.type -> isTwelveHourTF = true
            TimeFormat.TWENTY_FOUR_HOUR.type -> isTwelveHourTF = false
        }

        //timezone
        isAllowTZ = question.allowTimezone

        // choose layout
        if(!isTwelveHourTF) {
            // Hidden spinners still get adapters below; they simply stay off screen.
            findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTF).visibility = View.GONE
        }

        if (!isAllowTZ) {
            findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTZ).visibility = View.GONE
        }

        setAdapterHour()
        setAdapterMin()
        setAdapterTF()
        setAdapterTZ()
    }

    private fun setUserAnswer() {

        // The !! throws if isAnswered was true but no answer object exists.
        val time = viewModel.getAnswer()!!.getAnswer()

        if (time != ANSWER_IN_PROGRESS) {

            // hour
            selectedTimeHour = time.substring(0, 2).toInt()

            // min
            selectedTimeMin = time.substring(3, 5).toInt()

            // 12 hours stamp
            if (isTwelveHourTF) {
                // Offsets follow the checkUserAnswer layout: "HH:MM" fills positions 0–4, a space
                // sits at 5, AM/PM at 6–7, another space at 8, and the zone runs from 9 to the
                // end.
                selectedTF = time.substring(6, 8)

                //timezone
                if (isAllowTZ) {
                    selectedTZ = time.substring(9, time.length)
                }
            } else {
                // timezone
                if (isAllowTZ) {
                    // Without AM/PM the zone starts right after "HH:MM ", at position 6.
                    selectedTZ = time.substring(6, time.length)
                }
            }

            selectTime()
        }
    }

    /**
     * click handler
     */
    override fun onItemClick(position: Int, type: Int) {

        when (type) {
            TYPE_TIME_HOUR -> {
                // The spinner position is one ahead of the list index, so position 1 maps to "00";
                // each click rebuilds the list to look the value up.
                selectedTimeHour = getTimeHourList()[position - 1].toInt()
                findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour)?.onDetachedFromWindow()
            }
            TYPE_TIME_MIN -> {
                selectedTimeMin = getTimeMinList()[position - 1].toInt()
                findViewById<CollapsableSpinner>(R.id.dropdownSpinnerMin)?.onDetachedFromWindow()
            }
            TYPE_TIME_FORMAT -> {
                selectedTF = getTimeFormatList()[position - 1]
                findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTF)?.onDetachedFromWindow()
            }
            TYPE_TIME_ZONE -> {
                selectedTZ = getTimeZoneList()[position - 1]
                findViewById<CollapsableSpinner>(R.id.dropdownSpinnerTZ)?.onDetachedFromWindow()
            }
        }

        // Re-applies every stored selection to its spinner, then reports the combined state as a
        // cleared, in-progress or full answer.
        selectTime()
        checkUserAnswer()
    }
}
