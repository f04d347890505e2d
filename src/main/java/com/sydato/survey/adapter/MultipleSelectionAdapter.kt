/*
 * Lists a multiple-choice question's choices as checkboxes sorted by `order`. It keeps the ids of
 * the checked choices and passes the whole list to SelectionListener on every check change.
 * Binding first clears a reused row and then re-checks the choices in the view model's saved
 * answer. When the answer key is being viewed, it also gives rows a correct or wrong background
 * and icon. The check listener is attached only after this restored state is set, so restoring
 * never calls updatedSelectedChoices.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.R
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.MultipleChoiceListQuestion

class MultipleSelectionAdapter(
    val context: Context,
    val viewModel: SurveyItemViewModel,
    private val selectionListener: SelectionListener
) : RecyclerView.Adapter<MultipleSelectionAdapter.ViewHolder>() {

    /**
     * Shared by bind and the check listener; the listener is handed this list itself, so it sees
     * later changes too.
     */
    private var checkedChoices: MutableList<Int> = mutableListOf()
    val question: MultipleChoiceListQuestion
        get() = viewModel.question as MultipleChoiceListQuestion

    /**
     * Positions index this sorted copy, while getItemCount reads the unsorted list of the same
     * size.
     */
    private val choices: List<Choice> = question.choices
        .sortedWith(compareBy { it.order })

    inner class ViewHolder(var choice: RelativeLayout) : RecyclerView.ViewHolder(choice)

    /**
     * The row's tag, set during bind, holds the id of its choice. For example, with [3, 7]
     * checked, unchecking choice 3 removes the value 3 and reports [7].
     */
    private fun setCheckChangedListener(holder: ViewHolder) {
        holder.choice.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            val id = holder.choice.tag as Int
            if (isChecked) {
                checkedChoices.add(id)
            } else {
                checkedChoices.remove(id)
            }
            selectionListener.updatedSelectedChoices(checkedChoices)
        }
    }

    override fun getItemCount() = question.choices.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val choice = choices[position]

        with(holder) {
            holder.choice.findViewById<AppCompatCheckBox>(R.id.checkbox).text = choice.text.withDefaultLocale
            holder.choice.tag = choice.id
            // A reused row still has the listener of the choice it showed before, so it is taken
            // off until setCheckChangedListener below, and that choice's check and marks cleared.
            holder.choice.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            holder.choice.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = false
            holder.choice.background = null
            holder.choice.findViewById<ImageView>(R.id.checkAnswer).visibility = View.GONE
            // Restores a saved answer: each choice in the stored answer is checked and its id
            // added to the tracked ids once, however often its row is bound.
            if (viewModel.isAnswered && viewModel.answer!!.multipleChoiceAnswerIds.contains(choice.id)) {
                if (!checkedChoices.contains(choice.id)) checkedChoices.add(choice.id)
                holder.choice.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked =
                    true
            }

            // A checked choice gets the correct mark if the key lists it and the wrong mark if
            // not. If the key has no ids, every checked choice is marked correct.
            if (viewModel.isAnswered && viewModel.isViewingAnswersKey) {
                if (viewModel.answer!!.multipleChoiceAnswerIds.contains(choice.id)) {
                    holder.choice.findViewById<ImageView>(R.id.checkAnswer).visibility =
                        View.VISIBLE
                    if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && viewModel.answerKey!!.multipleChoiceAnswerIds.isNotEmpty()) {
                        if (viewModel.answerKey!!.multipleChoiceAnswerIds.contains(choice.id.toString())) {
                            holder.choice
                                .setBackgroundResource(R.drawable.bg_correct_answer)
                            holder.choice.findViewById<ImageView>(R.id.checkAnswer)
                                .setImageResource(R.drawable.ic_correct_answer)
                        } else {
                            holder.choice
                                .setBackgroundResource(R.drawable.bg_wrong_answer)
                            holder.choice.findViewById<ImageView>(R.id.checkAnswer)
                                .setImageResource(R.drawable.ic_wrong_answer)
                        }
                    } else {
                        holder.choice
                            .setBackgroundResource(R.drawable.bg_correct_answer)
                        holder.choice.findViewById<ImageView>(R.id.checkAnswer)
                            .setImageResource(R.drawable.ic_correct_answer)
                    }
                } else {
                    if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && viewModel.answerKey!!.multipleChoiceAnswerIds.contains(
                            choice.id.toString()
                        )
                    ) {
                        holder.choice.findViewById<ImageView>(R.id.checkAnswer).visibility =
                            View.VISIBLE
                        holder.choice
                            .setBackgroundResource(R.drawable.bg_correct_answer)
                        holder.choice.findViewById<ImageView>(R.id.checkAnswer)
                            .setImageResource(R.drawable.ic_correct_answer)
                    }
                }
            }
        }
        // Attached last, so setting isChecked during this bind does not report a change.
        setCheckChangedListener(holder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The layout's root must be a RelativeLayout, since ViewHolder takes one.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.checkbox_item, parent, false) as RelativeLayout
        return ViewHolder(view)
    }

    /**
     * Interface used for communicating changes to the checked choices.
     */
    interface SelectionListener {
        /**
         * Executed when a choice is checked or unchecked.
         *
         * @param choiceIds Ids of the currently checked choices.
         */
        fun updatedSelectedChoices(choiceIds: List<Int>)
    }
}
