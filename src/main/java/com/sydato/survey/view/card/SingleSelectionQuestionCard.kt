/*
 * Shows a single-choice question as a list in a GuidebookRecyclerView, backed by a
 * SingleSelectionAdapter that reports picks to a SelectionListener. setViewModel installs a
 * SurveyAnswerValidator and disables the root view in answer-key mode. bindObject builds the
 * adapter with the card itself as listener and, in answer-key mode, updates the score text from
 * isAnswerKey. The three-argument setAdapter runs setViewModel, setListeners and adapter creation
 * in that order, because the adapter is built from the current viewModel.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.util.AttributeSet
import com.sydato.survey.R
import com.sydato.survey.adapter.SingleSelectionAdapter
import com.sydato.survey.listener.QuestionInteractionListener
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.MultipleChoiceListQuestion
import com.sydato.survey.validator.SurveyAnswerValidator
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

/**
 * View for choosing only one selection
 */
class SingleSelectionQuestionCard(context: Context, attrs: AttributeSet): SurveyItemView<MultipleChoiceListQuestion.SingleSelectionQuestion>(context, attrs),
    SingleSelectionAdapter.SelectionListener {
    /**
     * Assigned by every setAdapter call, so each bind replaces the previous adapter.
     */
    private lateinit var adapter: SingleSelectionAdapter

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false
        }
        viewModel.validator = SurveyAnswerValidator()
    }

    override fun bindObject(question: MultipleChoiceListQuestion.SingleSelectionQuestion) {
        super.bindObject(question)
        setAdapter(this)

        if (viewModel.isViewingAnswersKey) {
            updateSingleChoiceQuestionScoreText(question.pointValue, isAnswerKey())
        }

        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false
        }
    }

    fun setAdapter(viewModels: Map<String, SurveyItemViewModel>, selectionListener: SingleSelectionAdapter.SelectionListener, questionInteractionListener: QuestionInteractionListener) {
        setViewModel(viewModels)
        setListeners(questionInteractionListener)

        setAdapter(selectionListener)
    }

    fun setAdapter(selectionListener: SingleSelectionAdapter.SelectionListener) {
        // Reads viewModel, so setViewModel must have run first or the lateinit view model access
        // fails.
        adapter = SingleSelectionAdapter(context, viewModel, selectionListener)

        findViewById<GuidebookRecyclerView>(R.id.multipleChoiceRecyclerView).adapter = adapter
    }

    override fun onChoiceSelected(choice: Choice) {
        // The branch check runs only while the view model is not yet marked as branched; uuid must
        // be non-null here, or the !! throws.
        if(!viewModel.isBranched) {
            questionInteractionListener.checkForQuestionBranch(question.questionNumber, choice, uuid!!)
        }

        questionInteractionListener.onQuestionInteraction(question, choice.id)

        // Refreshed after the listener is notified, so the badge reflects the new interaction.
        refreshHeaderBadge()
    }

    /**
     * Checks if a given answer shares at least one choice with the answer key. If the answer key has no
     * choices, returns whether the question has been answered.
     * @return - true if answer matches answer key.
     */
    private fun isAnswerKey(): Boolean {
        // With no key choices there is nothing to compare against, so merely having an answer
        // counts as matching.
        if(viewModel.answerKey!!.multipleChoiceAnswerIds == null || viewModel.answerKey!!.multipleChoiceAnswerIds!!.isEmpty()) {
            return viewModel.isAnswered
        }

        if(viewModel.answer == null) {
            return false
        }

        val keys = viewModel.answerKey!!.multipleChoiceAnswerIds!!

        // Each answer id is passed through toInt().toString() before the intersection, so a stored
        // id of 3 becomes "3" and matches a key entry "3".
        return keys.intersect(viewModel.answer!!.multipleChoiceAnswerIds.map { it.toInt().toString() }).isNotEmpty()
    }
}
