/*
 * Feeds a view pager with one page per child question of the grid question, ordered by each
 * child's `order`. Each page is inflated from a layout whose root is cast to
 * SingleSelectionQuestionCard. The card is given its child question, then the shared view models
 * and both listeners, and is then added to the container. instantiateItem returns the view itself
 * as the page key, so isViewFromObject can compare by identity and destroyItem can remove that
 * same view.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.sydato.survey.R
import com.sydato.survey.listener.QuestionInteractionListener
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.GridQuestion
import com.sydato.survey.model.question.MultipleChoiceListQuestion
import com.sydato.survey.model.question.Question
import com.sydato.survey.view.card.SingleSelectionQuestionCard

/**
 * Adapts a list of [MultipleChoiceListQuestion.SingleSelectionQuestion] grid items into a view pager of
 * [SingleSelectionQuestionCard]s.
 */
class GridAdapter(
    val context: Context,
    private val gridQuestion: GridQuestion,
    private val viewModels: Map<String, SurveyItemViewModel>,
    private val selectionListener: SingleSelectionAdapter.SelectionListener,
    private val questionInteractionListener: QuestionInteractionListener,
) : PagerAdapter() {

    /**
     * Pager positions index this sorted copy, not the question's own list order.
     */
    private val childQuestions: List<Question> = gridQuestion.questions
        .sortedWith(compareBy { it.order })

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        view: Any
    ) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Every child must be a SingleSelectionQuestion; any other type throws ClassCastException
        // here.
        val question = childQuestions[position] as MultipleChoiceListQuestion.SingleSelectionQuestion
        val view = LayoutInflater
            .from(container.context)
            .inflate(R.layout.multiple_choice_list_grid_item, container, false)
        with(view as SingleSelectionQuestionCard) {
            initChildCard(question)
            setAdapter(viewModels, selectionListener, questionInteractionListener)
            container.addView(this)
        }
        return view
    }

    /**
     * Counts the unsorted list, which has the same size as childQuestions because sorting keeps
     * every element.
     */
    override fun getCount() = gridQuestion.questions.size

    override fun isViewFromObject(
        view: View,
        o: Any
    ) = o === view
}
