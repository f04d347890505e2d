/*
 * Builds a vertical tab in code from two centred text views, the weekday above the day of the
 * month. setTabDate fills both texts and a full-date content description from a LocalDate.
 * setTabSelected and applyTheme each store their input and call paint, which picks the normal or
 * selected background and text colours from the theme.
 */
package com.sydato.android.schedule.picker.ui.day

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.models.ThemeColor
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.LocalDate

/**
 * One day tab of the short picker: the weekday above the day of the month; the selected tab is
 * drawn in the theme's selected colours.
 */
class ScheduleTabView(context: Context) : LinearLayout(context), AppThemeThemeable {

    /**
     * Callers can read it, but only setTabDate sets it; it stays null until then.
     */
    var date: LocalDate? = null
        private set

    private val weekdayView = TextView(context)
    private val dayView = TextView(context)
    private var theme: AppTheme? = null
    /**
     * paint reads this value; setTabSelected writes it together with the View's own selected
     * state.
     */
    private var selected = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        weekdayView.gravity = Gravity.CENTER
        dayView.gravity = Gravity.CENTER
        addView(weekdayView)
        addView(dayView)
    }

    fun setTabDate(date: LocalDate) {
        this.date = date
        weekdayView.text = SimpleDateFormat("EEE", Locale.getDefault()).format(date.toDate())
        dayView.text = date.dayOfMonth.toString()
        // Screen readers get the full weekday, day and month instead of the short tab texts.
        contentDescription = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(date.toDate())
    }

    fun setTabSelected(selected: Boolean) {
        this.selected = selected
        isSelected = selected
        paint()
    }

    override fun applyTheme(theme: AppTheme) {
        this.theme = theme
        paint()
    }

    private fun paint() {
        // Until applyTheme has run, paint does nothing; a tab selected earlier gets its selected
        // colours once the theme arrives.
        val theme = theme ?: return
        setBackgroundColor(theme.get(if (selected) ThemeColor.PICKER_BGD_SELECTED else ThemeColor.PICKER_BGD))
        val text = theme.get(if (selected) ThemeColor.PICKER_TEXT_SELECTED else ThemeColor.PICKER_TEXT_MAIN)
        weekdayView.setTextColor(text)
        dayView.setTextColor(text)
    }
}
