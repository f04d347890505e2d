package com.sydato.android.schedule.picker.ui.day

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.LocalDate

/**
 * The picker of a one-day guide: just that day, written out.
 */
class SingleDayView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setDate(date: LocalDate) {
        text = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(date.toDate())
    }
}
