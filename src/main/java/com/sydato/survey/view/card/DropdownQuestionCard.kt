/*
 * Shows a survey question answered by picking one choice from a spinner. In answer key mode it
 * marks the picked choice right or wrong and lists the correct choice titles. bindObject fills the
 * spinner from the choices sorted by sortOrder and restores any saved answer. The adapter calls
 * back onItemClick, which reports the picked choice id. Spinner positions are always one above the
 * adapter index of a choice.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sydato.survey.R
import com.sydato.survey.adapter.DropdownAdapter
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.MultipleChoiceDropdownQuestion
import com.sydato.survey.validator.SurveyAnswerValidator
import com.sydato.survey.view.CollapsableSpinner
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.themeable.GBLinearLayout
import com.sydato.ui.util.AppThemeUtil
import com.sydato.util.DimensionUtil

class DropdownQuestionCard(context: Context, attrs: AttributeSet) : SurveyItemView<MultipleChoiceDropdownQuestion>(context, attrs), DropdownAdapter.SpinnerItemClickListener {
    private lateinit var adapter: DropdownAdapter

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Gives the spinner a 3 dp outline in the keyline color over a transparent fill; card_bgd
        // must be a GradientDrawable or this cast throws.
        val bgNormal = context.getDrawable(R.drawable.card_bgd) as GradientDrawable
        bgNormal.setStroke(DimensionUtil.dpToPx(context, 3f), AppThemeUtil.getColor(context, R.color.card_keyline))
        bgNormal.setColor(Color.TRANSPARENT)
        findViewById<CollapsableSpinner>(R.id.dropdownSpinner).background = bgNormal
    }

    /**
     * Position is one above the adapter index, so a click at position 3 looks up the item at index
     * 2 and passes that choice's id to onQuestionInteraction.
     */
    override fun onItemClick(position: Int) {
        findViewById<CollapsableSpinner>(R.id.dropdownSpinner)?.setSelection(position)
        findViewById<CollapsableSpinner>(R.id.dropdownSpinner)?.onDetachedFromWindow()

        val choice = findViewById<CollapsableSpinner>(R.id.dropdownSpinner).getItemAtPosition(position - 1) as Choice
        onQuestionInteraction(choice.id)
    }

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        this.viewModel.validator = SurveyAnswerValidator()
    }

    override fun bindObject(question: MultipleChoiceDropdownQuestion) {
        super.bindObject(question)
        // Adapter indexes follow sortOrder, not the order of question.choices.
        adapter = DropdownAdapter(context, question.choices.sortedBy { it.sortOrder }, this)

        findViewById<CollapsableSpinner>(R.id.dropdownSpinner)?.adapter = adapter

        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false
        }

        // The score text reads isAnswerKey, which dereferences answerKey with !!, so it is built
        // only in answer key mode.
        if (viewModel.isViewingAnswersKey) {
            updateSingleChoiceQuestionScoreText(question.pointValue, isAnswerKey)
        }

        // An unanswered question stops here, with no selection restored and no answer key text or
        // marks set.
        if (!viewModel.isAnswered) return

        if (viewModel.isViewingAnswersKey) {
            // The joined ids set first are replaced below by the titles of the matching choices.
            // For key ids "2" and "5", with choices 2 "Red" and 5 "Blue", the text reads "Red,
            // Blue".
            if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && !viewModel.answerKey!!.multipleChoiceAnswerIds.isEmpty()) {
                findViewById<TextView>(R.id.answerKey).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.answerKey).text = viewModel.answerKey!!.multipleChoiceAnswerIds.joinToString(", ")
                var correctTitle = ""
                question.choices.forEach {
                    if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && viewModel.answerKey!!.multipleChoiceAnswerIds.contains(it.id.toString())) {
                        correctTitle += if (correctTitle == "") it.text.getWithDefaultLocale() else ", " + it.text.getWithDefaultLocale()
                    }
                }

                findViewById<TextView>(R.id.answerKey).text = correctTitle
            }
        } else {
            findViewById<TextView>(R.id.answerKey).visibility = View.GONE
            findViewById<TextView>(R.id.correctTitle).visibility = View.GONE
        }

        // Only the first answer id counts. The loop selects that choice at its adapter index plus
        // one, marks it in answer key mode, and then stops.
        for (choice in question.choices) {
            if (viewModel.answer!!.multipleChoiceAnswerIds.isEmpty() || viewModel.answer!!.multipleChoiceAnswerIds.first() != choice.id) continue

            findViewById<CollapsableSpinner>(R.id.dropdownSpinner).setSelection(adapter.getPosition(choice) + 1)
            if (viewModel.isViewingAnswersKey) {
                findViewById<ImageView>(R.id.checkAnswer).visibility = View.VISIBLE
                // A null or empty key counts the picked choice as correct; otherwise the choice
                // id, as text, must be in the key.
                if (viewModel.answerKey!!.multipleChoiceAnswerIds == null || viewModel.answerKey!!.multipleChoiceAnswerIds.isEmpty() || viewModel.answerKey!!.multipleChoiceAnswerIds.contains(choice.id.toString())) {
                    findViewById<GBLinearLayout>(R.id.viewSpinner).setBackgroundResource(R.drawable.bg_correct_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setImageResource(R.drawable.ic_correct_answer)
                } else {
                    findViewById<GBLinearLayout>(R.id.viewSpinner).setBackgroundResource(R.drawable.bg_wrong_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setImageResource(R.drawable.ic_wrong_answer)
                }
                findViewById<CollapsableSpinner>(R.id.dropdownSpinner).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            break
        }
    }

    /**
     * True when the key has ids and any answer id, turned into an integer and back to text, is
     * among them, and false when there is no answer. With a null or empty key list it falls back
     * to isAnswered.
     */
    private val isAnswerKey: Boolean
        get() = if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && !viewModel.answerKey!!.multipleChoiceAnswerIds.isEmpty())
                (if (viewModel.answer == null) false else viewModel.answerKey!!.multipleChoiceAnswerIds.intersect(viewModel.answer!!.multipleChoiceAnswerIds.map { it.toInt().toString() }).isNotEmpty())
                else viewModel.isAnswered
}
