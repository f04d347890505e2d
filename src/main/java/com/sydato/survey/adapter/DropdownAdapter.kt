/*
 * Feeds a Spinner the choices of a drop-down question behind a leading hint row. The selected view
 * and the drop-down rows get their text from the same rule, and the rows report clicks straight to
 * the listener.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.sydato.survey.R
import com.sydato.survey.model.Choice

/**
 * The choices of a drop-down question. Spinner position 0 is a hint; position p shows choice
 * p - 1. A drop-down row reports its own click with its position.
 */
class DropdownAdapter(
    private val context: Context,
    private val choices: List<Choice>,
    private val listener: SpinnerItemClickListener
) : BaseAdapter() {

    interface SpinnerItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * One row more than there are choices, for the hint: with choices [A, B] the count is 3, and
     * position 2 shows B.
     */
    override fun getCount() = choices.size + 1

    override fun getItem(position: Int): Choice = choices[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Returns the index within choices, not the spinner position, and -1 when the choice is
     * absent.
     */
    fun getPosition(choice: Choice) = choices.indexOf(choice)

    private fun text(position: Int): String =
        if (position == 0) context.getString(R.string.SURVEY_SELECT_AN_OPTION) else choices[position - 1].text.withDefaultLocale

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.survey_dropdown_item, parent, false)) as TextView
        view.text = text(position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.survey_dropdown_row, parent, false) as TextView
        view.text = text(position)
        // The hint row gets no click listener, so only positions 1 and up reach onItemClick.
        if (position > 0) view.setOnClickListener { listener.onItemClick(position) }
        return view
    }
}
