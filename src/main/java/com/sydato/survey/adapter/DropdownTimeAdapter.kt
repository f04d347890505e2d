/*
 * Feeds a Spinner the values of one part of a time, behind a hint row chosen by type. The listener
 * gets the position together with the type, which lets a single listener tell several spinners
 * apart.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.sydato.survey.R
import com.sydato.survey.view.card.TimeQuestionCard

/**
 * The values of one part of a time (hour, minute, AM/PM, zone). Spinner position 0 is the part's
 * hint; position p shows item p - 1. A drop-down row reports its own click with its position and
 * the part.
 */
class DropdownTimeAdapter(
    private val context: Context,
    private val items: List<String>,
    private val type: Int,
    private val listener: SpinnerItemClickListener
) : BaseAdapter() {

    interface SpinnerItemClickListener {
        fun onItemClick(position: Int, type: Int)
    }

    /**
     * One row more than there are values: with twelve hours the count is 13, and position 1 shows
     * the first item.
     */
    override fun getCount() = items.size + 1

    override fun getItem(position: Int): String = items[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Position 0 shows the hint for the type, and any type other than hour, minute and format gets
     * the zone hint.
     */
    private fun text(position: Int): String = if (position > 0) items[position - 1] else context.getString(
        when (type) {
            TimeQuestionCard.TYPE_TIME_HOUR -> R.string.SURVEY_TIME_HOUR_HINT
            TimeQuestionCard.TYPE_TIME_MIN -> R.string.SURVEY_TIME_MINUTE_HINT
            TimeQuestionCard.TYPE_TIME_FORMAT -> R.string.SURVEY_TIME_FORMAT_HINT
            else -> R.string.SURVEY_TIME_ZONE_HINT
        })

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.survey_dropdown_item, parent, false)) as TextView
        view.text = text(position)
        return view
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. Only rows above position 0
     * get a click listener, and it passes the type along.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.survey_dropdown_row, parent, false) as TextView
        view.text = text(position)
        if (position > 0) view.setOnClickListener { listener.onItemClick(position, type) }
        return view
    }
}
