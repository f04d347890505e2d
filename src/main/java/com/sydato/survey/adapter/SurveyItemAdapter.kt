/*
 * Lays out a survey in a RecyclerView: an optional description row, then one card per survey item,
 * with the card layout chosen from the question's class. The view type is the layout resource id
 * itself, so onCreateViewHolder inflates it directly and needs no table from types to layouts.
 * Binding gives each card the shared view model map and the presenter as its listener before
 * handing it its question.
 */
package com.sydato.survey.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.R
import com.sydato.survey.model.SurveyItem
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.EmailQuestion
import com.sydato.survey.model.question.FreeResponseQuestion
import com.sydato.survey.model.question.GridQuestion
import com.sydato.survey.model.question.MultipleChoiceDropdownQuestion
import com.sydato.survey.model.question.MultipleChoiceListQuestion
import com.sydato.survey.model.question.Question
import com.sydato.survey.model.question.SlidingScaleQuestion
import com.sydato.survey.model.question.TimeQuestion
import com.sydato.survey.presenter.SurveyPresenter
import com.sydato.survey.view.SurveyItemView

/**
 * The survey's rows: the description (when there is one), then one card per question, each
 * reporting to the presenter. Cards are disabled when editing is off.
 */
class SurveyItemAdapter(
    private val surveyDescription: String?,
    private val dataSet: List<SurveyItem>,
    private val viewModelMap: Map<String, SurveyItemViewModel>,
    private val enableEditing: Boolean,
    private val presenter: SurveyPresenter
) : RecyclerView.Adapter<SurveyItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null or empty description adds no row and shifts no positions.
     */
    private val hasDescription = !surveyDescription.isNullOrEmpty()

    /** The number of question rows. */
    val questionCount: Int
        get() = dataSet.size

    /**
     * With a description and four items, the count is 5.
     */
    override fun getItemCount() = dataSet.size + if (hasDescription) 1 else 0

    override fun getItemViewType(position: Int): Int {
        if (hasDescription && position == 0) return R.layout.survey_description_item
        // An item of any other class throws IllegalArgumentException, so a new question type needs
        // a layout here before it can be shown.
        return when (item(position)) {
            is MultipleChoiceListQuestion.SingleSelectionQuestion -> R.layout.survey_card_single_selection
            is MultipleChoiceListQuestion.MultipleSelectionQuestion -> R.layout.survey_card_multiple_selection
            is MultipleChoiceDropdownQuestion -> R.layout.survey_card_dropdown
            is FreeResponseQuestion -> R.layout.survey_card_free_response
            is EmailQuestion -> R.layout.survey_card_email
            is SlidingScaleQuestion -> R.layout.survey_card_sliding_scale
            is TimeQuestion -> R.layout.survey_card_time
            is GridQuestion -> R.layout.survey_card_grid
            else -> throw IllegalArgumentException("No card for ${item(position)}")
        }
    }

    /**
     * Removes the offset of the description row: with a description, position 3 maps to
     * dataSet[2], and without one it maps to dataSet[3].
     */
    private fun item(position: Int) = dataSet[position - if (hasDescription) 1 else 0]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (hasDescription && position == 0) {
            holder.itemView.findViewById<TextView>(R.id.description).text = surveyDescription
            return
        }
        // Every row other than the description is a question card, so the item must be a Question
        // and the inflated root a SurveyItemView, or these casts throw ClassCastException.
        val question = item(position) as Question
        val card = holder.itemView as SurveyItemView<SurveyItem>
        card.tag = question.uuid
        card.setViewModel(viewModelMap)
        card.setListeners(presenter)
        card.bindObject(question)
        card.isEnabled = enableEditing
    }
}
