/*
 * Shows a single-choice question's choices as radio buttons sorted by `order`, keeping the holder
 * of the current selection in selectedItem. Clicking a different row unchecks the previous
 * holder's radio and asks for that row to be rebound. It then records the new holder and passes
 * the choice to onChoiceSelected. Binding clears a reused row and restores the saved answer's
 * selection. When the answer key is viewed, it also marks choices correct or wrong with a
 * background and icon. Selection is reported from click listeners, not check changes, so setting
 * isChecked while binding reports nothing.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.R
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.MultipleChoiceListQuestion

class SingleSelectionAdapter(
    val context: Context,
    val viewModel: SurveyItemViewModel,
    private val selectionListener: SelectionListener
) : RecyclerView.Adapter<SingleSelectionAdapter.ViewHolder>() {

    /** Selection State */
    private var selectedItem: ViewHolder? = null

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
     * Does nothing before any selection. Otherwise it unchecks the stored holder's radio and
     * rebinds its row. That row then stays unchecked unless the view model's saved answer still
     * lists its choice.
     */
    private fun deselectLastRadioButton() {
        selectedItem?.let {
            with(it) {
                val radioButton: AppCompatRadioButton =
                    choice.findViewById(R.id.radio)
                radioButton.isChecked = false
                notifyItemChanged(adapterPosition)
            }
        }
    }

    private fun setOnClickListener(
        holder: ViewHolder,
        position: Int
    ) {
        // Compares holders, not positions: clicking the already selected row does nothing, so
        // onChoiceSelected is not called again.
        holder.choice.findViewById<AppCompatRadioButton>(R.id.radio).setOnClickListener {
            if (holder != selectedItem) {
                deselectLastRadioButton()
                selectedItem = holder
                // Uses the position captured when this row was bound.
                selectionListener.onChoiceSelected(choices[position])
            }
        }
    }

    override fun getItemCount() = question.choices.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val choice: Choice = choices[position]

        with(holder) {
            holder.choice.findViewById<AppCompatRadioButton>(R.id.radio).text = choice.text.withDefaultLocale
            val choiceId = choice.id
            // A reused row still shows the check and marks of the choice it showed before.
            holder.choice.findViewById<AppCompatRadioButton>(R.id.radio).isChecked = false
            holder.choice.background = null
            holder.choice.findViewById<ImageView>(R.id.checkAnswer).visibility = View.GONE

            // Set before the early return below, so rows of an unanswered question are still
            // clickable.
            setOnClickListener(this, position)

            // Without a saved answer, the row keeps its cleared state and gets no marks.
            if (!viewModel.isAnswered) {
                return
            }

            // Restoring points selectedItem at this holder, so a later click on another row
            // unchecks this one.
            if (viewModel.answer!!.multipleChoiceAnswerIds.contains(choiceId)) {
                selectedItem = holder
                holder.choice.findViewById<AppCompatRadioButton>(R.id.radio).isChecked =
                    true
            }

            // The saved choice is marked correct if the key lists its id as a String and wrong if
            // not. If the key has no ids, it is marked correct. For example, with key ["5"],
            // choosing 4 marks row 4 wrong and row 5 correct.
            if (viewModel.isViewingAnswersKey) {
                if (viewModel.answer!!.multipleChoiceAnswerIds.contains(choiceId)) {
                    holder.choice.findViewById<ImageView>(R.id.checkAnswer).visibility =
                        View.VISIBLE
                    if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && viewModel.answerKey!!.multipleChoiceAnswerIds.isNotEmpty()) {
                        if (viewModel.answerKey!!.multipleChoiceAnswerIds.contains(choiceId.toString())) {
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
                    // An unchosen choice that the key lists is still marked correct, so the
                    // expected answer shows beside a wrong pick.
                    if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && viewModel.answerKey!!.multipleChoiceAnswerIds.contains(
                            choiceId.toString()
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
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The layout's root must be a RelativeLayout, since ViewHolder takes one.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.radio_item, parent, false) as RelativeLayout
        return ViewHolder(view)
    }

    /**
     * Interface used for communicating radio button selections.
     */
    interface SelectionListener {
        /**
         * Executed when a choice is selected.
         *
         * @param choice The selected choice.
         */
        fun onChoiceSelected(choice: Choice)
    }
}
