/*
 * Shows a multiple-selection question as a checkbox list and reports each change of the checked
 * set either as an answer or as a clear. When the question requires an exact number of answers,
 * the unchecked boxes are faded and disabled while the view model counts the question as answered,
 * and restored otherwise. This check runs after each selection change and, through a layout
 * listener, whenever the list has a laid-out row for every adapter item, since only laid-out rows
 * can be reached.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

import com.sydato.survey.R
import com.sydato.survey.adapter.MultipleSelectionAdapter
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.MultipleChoiceListQuestion
import com.sydato.survey.model.question.MultipleChoiceQuestion
import com.sydato.survey.validator.MultipleSelectionValidator
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

class MultipleSelectionQuestionCard(context: Context, attrs: AttributeSet) : SurveyItemView<MultipleChoiceListQuestion.MultipleSelectionQuestion>(context, attrs), MultipleSelectionAdapter.SelectionListener {

    private lateinit var adapter: MultipleSelectionAdapter
    /** The layout listener the last setAdapter added, taken off again by the next. */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Questions without the exact-count rule never have their checkboxes toggled here.
     */
    private fun determineCriteriaFulfilled() {
        val multipleChoiceQuestion = viewModel.question as MultipleChoiceQuestion

        if (multipleChoiceQuestion.requireExactNumOfAnswers) {
            // we can update the view in order to prevent a user from selecting more choices than the exact amount defined
            enableCheckboxes(!viewModel.isAnswered)
        }
    }

    /**
     * Walks only the rows currently attached to the list, not every adapter item.
     */
    private fun enableCheckboxes(enable: Boolean) {
        for (i in 0 until findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).childCount) {
            val child = findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).getChildAt(i)
            val checkbox = child.findViewById<AppCompatCheckBox>(R.id.checkbox)
            // Checked boxes stay enabled so the user can still uncheck them and free up a slot;
            // unchecked ones fade to half opacity when disabled.
            if (checkbox.isChecked) continue
            val alpha = if (enable) 1f else .5f
            checkbox.animate().alpha(alpha).setDuration(300)
            checkbox.isEnabled = enable
        }
    }

    fun setAdapter() {
        adapter = MultipleSelectionAdapter(context, viewModel, this)
        findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).adapter = adapter

        // Removing the previous listener keeps repeated calls from stacking listeners that each
        // re-run the check; on the first call the field is still null.
        findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // re-evaluates the answer fulfillment requirements whenever the view finishes inflating each child
                // UI element in the recycler view
                if (findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).childCount == adapter.getItemCount()) {
                    determineCriteriaFulfilled()
                }
            }
        }
        findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        // The validator is built from the question, not from the view model.
        viewModel.validator = MultipleSelectionValidator(question as MultipleChoiceListQuestion)
    }

    override fun updatedSelectedChoices(checkedChoiceIds: List<Int>) {
        // An empty list means every box was unchecked, so the question is cleared rather than
        // answered with no choices.
        if (checkedChoiceIds.size == 0) {
            onQuestionCleared()
        } else {
            onQuestionInteraction(checkedChoiceIds)
        }
        determineCriteriaFulfilled()
    }

    override fun bindObject(multipleChoiceQuestion: MultipleChoiceListQuestion.MultipleSelectionQuestion) {
        super.bindObject(multipleChoiceQuestion)

        // Each bind replaces the adapter, so the rows reflect the current view model.
        setAdapter()

        // While the answer key is shown, the root view is disabled.
        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false
        }
    }
}
