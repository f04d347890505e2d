/*
 * Shows a grid question as a swipeable pager of child questions, each answered with a single
 * choice. setViewModel must run before bindObject, because bindObject reads the view-model map and
 * the cast GridQuestion that setViewModel stores in lateinit fields; the other order throws
 * UninitializedPropertyAccessException. bindObject restores the last viewed page and keeps the
 * header's position text in step with paging, adding the answer-key score while a key is shown. A
 * choice picked on a page is reported for that page's child question, and the pager then moves to
 * the next page by itself.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import com.sydato.survey.R
import com.sydato.survey.adapter.GridAdapter
import com.sydato.survey.adapter.SingleSelectionAdapter
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.GridQuestion
import com.sydato.survey.model.question.Question
import com.sydato.survey.validator.GridValidator
import com.sydato.survey.view.DynamicHeightViewPager
import com.sydato.survey.view.SurveyItemView

class GridQuestionCard(context: Context, attrs: AttributeSet) : SurveyItemView<GridQuestion>(context, attrs), SingleSelectionAdapter.SelectionListener {

    private lateinit var adapter: GridAdapter
    private lateinit var gridQuestion: GridQuestion
    private lateinit var viewModels: Map<String, SurveyItemViewModel>

    /**
     * Sums pointValue over the child questions whose view model is marked as the answer key;
     * children missing from the map add nothing. With children worth 2, 3 and 5 where the first
     * and third are marked, the score is 7.
     */
    val answerKeyScore: Int
        get() {
            var score = 0
            for (child in gridQuestion.questions) {
                val viewModel = viewModels[child.uuid]
                if (viewModel != null) {
                    if (viewModel.isAnswerKey) {
                        score += viewModel.getQuestion().pointValue
                    }
                }
            }
            return score
        }

    /**
     * True as soon as any child's view model carries a non-null answerKey; false for a grid with
     * no children.
     */
    val isViewingAnswersKey: Boolean
        get() {
            for (child in gridQuestion.questions) {
                val viewModel = viewModels[child.uuid]
                if (viewModel != null) {
                    if (viewModel.answerKey != null) {
                        return true
                    }
                }
            }
            return false
        }

    override fun onChoiceSelected(choice: Choice) {
        // The pager's current index is used as an index into the children sorted by order, so page
        // 0 maps to the lowest order value.
        val questionlist = gridQuestion.getQuestions().sortedBy { it.order }
        val question = questionlist.get(findViewById<DynamicHeightViewPager>(R.id.gridViewPager).getCurrentItem())
        // The child is tagged with the grid type before being reported, so the interaction is
        // handled as a grid answer.
        question.type = Question.Type.GRID.type
        onQuestionInteraction(question, choice.getId())
        // After 300 ms the pager advances one page; ViewPager clamps the index, so on the last
        // page it stays where it is.
        Handler().postDelayed(({
            findViewById<DynamicHeightViewPager>(R.id.gridViewPager).setCurrentItem(
                findViewById<DynamicHeightViewPager>(R.id.gridViewPager).getCurrentItem() + 1
            )
        }), 300)
    }

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        this.viewModels = viewModels
        gridQuestion = question as GridQuestion
        // The validator receives the whole map so it can check every child question's view model,
        // not only the grid's own.
        viewModel.validator = GridValidator(gridQuestion, viewModels)
    }

    override fun bindObject(question: GridQuestion) {
        super.bindObject(question)
        adapter = GridAdapter(context, question, viewModels, this, questionInteractionListener)
        findViewById<DynamicHeightViewPager>(R.id.gridViewPager).adapter = adapter

        // Reopening the card returns to the child last recorded through onChildQuestionViewed.
        findViewById<DynamicHeightViewPager>(R.id.gridViewPager).currentItem = viewModel.lastViewedChildPosition
        // The header text takes a 1-based position, so page index 0 shows as 1.
        updateHeaderDetail(gridQuestion.getHeaderDetailText(context, findViewById<DynamicHeightViewPager>(R.id.gridViewPager).currentItem + 1))
        if (isViewingAnswersKey) {
            updateGridQuestionHeaderDetail(answerKeyScore)
        }

        findViewById<DynamicHeightViewPager>(R.id.gridViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Records the page so that a later bindObject can restore it.
                onChildQuestionViewed(gridQuestion.uuid, position)
                updateHeaderDetail(gridQuestion.getHeaderDetailText(context, position + 1))
                if (isViewingAnswersKey) {
                    updateGridQuestionHeaderDetail(answerKeyScore)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
