/*
 * Shows a numeric-scale question as a SeekBar whose progress runs from 0 to (scaleMax - scaleMin),
 * with the real value recovered by adding the stored minimum. onFinishInflate themes the bar,
 * thumb and tick marks once from the card background colour. bindObject sets the range and labels
 * and restores any saved answer. In answer-key mode it marks the answer right or wrong and lists
 * the key values. It also installs a listener that updates the value label while dragging and
 * reports the value only on release. Because min is set in bindObject, the offset value is correct
 * only after a bind.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.sydato.survey.R
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.SlidingScaleQuestion
import com.sydato.survey.validator.SurveyAnswerValidator
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.DrawableUtil
import com.sydato.ui.util.lightenOrDarkenBy
import com.sydato.util.DimensionUtil

/**
 * View for choosing a number from a given number range
 */
class SlidingScaleQuestionCard(context: Context, attrs: AttributeSet): SurveyItemView<SlidingScaleQuestion>(context, attrs) {
    /**
     * Holds the bound question's scaleMin; progress plus this gives the shown and reported value.
     */
    private var min: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()

        val backgroundColor = AppThemeUtil.getColor(context, R.color.card_bgd)
        // The track and thumb stroke use the card background shifted by 0.20 through
        // lightenOrDarkenBy, so they contrast with the card.
        val foregroundColor = lightenOrDarkenBy(backgroundColor, 0.20f)
        with (findViewById<SeekBar>(R.id.seekBar)) {
            // Assumes the progress drawable is a LayerDrawable; any other type makes this cast
            // throw.
            fun getDrawableBy(layerId: Int) =  (progressDrawable as LayerDrawable)
                .findDrawableByLayerId(layerId)

            DrawableUtil.tint(getDrawableBy(android.R.id.progress), foregroundColor)
            DrawableUtil.tint(getDrawableBy(android.R.id.background), foregroundColor)

            (thumb as GradientDrawable).apply {
                // Assumes the thumb is a GradientDrawable; it gets the card colour as fill and a
                // 3dp ring in the foreground colour.
                setColor(backgroundColor)
                setStroke(DimensionUtil.dpToPx(this@SlidingScaleQuestionCard.context, 3f), foregroundColor)
                thumb = this
            }

            // Tick marks exist only from Android N; getDrawable may return null, so the tint is
            // null-safe and null is assigned as is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this@SlidingScaleQuestionCard.context.getDrawable(R.drawable.tick_mark).apply {
                    this?.setTint(foregroundColor)
                    tickMark = this
                }
            }
        }
    }

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        viewModel.validator = SurveyAnswerValidator()
    }

    override fun bindObject(question: SlidingScaleQuestion) {
        super.bindObject(question)

        min = question.scaleMin

        // For scaleMin 5 and scaleMax 10 the bar max is 5, so progress 0..5 maps to values 5..10.
        findViewById<SeekBar>(R.id.seekBar).max = question.scaleMax - question.scaleMin
        findViewById<TextView>(R.id.minTextView).text = question.scaleMin.toString() + " - " + question.scaleMinLabel
        findViewById<TextView>(R.id.maxTextView).text = question.scaleMax.toString() + " - " + question.scaleMaxLabel

        if (viewModel.isAnswered) {
            // The saved answer text is parsed as an Int and shifted by min, e.g. "7" with min 5
            // gives progress 2; non-numeric text would throw.
            findViewById<SeekBar>(R.id.seekBar).progress = viewModel.answer!!.answer.toInt() - min
            findViewById<TextView>(R.id.selection).text = viewModel.answer!!.answer
        } else {
            // Resetting both views keeps a rebind from showing the previous answer's position or
            // text.
            findViewById<SeekBar>(R.id.seekBar).progress = 0
            findViewById<TextView>(R.id.selection).text = context.getString(R.string.SURVEY_SELECT_A_VALUE)
        }

        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false
        }


        // In each branch of the test below, the same three-way rule applies: with no key choices
        // the answer is marked correct. If the key contains the answer text, it is also marked
        // correct. Otherwise it gets the wrong-answer background and icon.
        if (viewModel.isAnswered && viewModel.isViewingAnswersKey) {
            findViewById<ImageView>(R.id.checkAnswer).visibility = View.VISIBLE
            if (viewModel.answer!!.multipleChoiceAnswerIds.map { it.toString() }.contains(viewModel.answer!!.answer)) {
                if (viewModel.answerKey!!.multipleChoiceAnswerIds == null || viewModel.answerKey!!.multipleChoiceAnswerIds!!.isEmpty()) {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_correct_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_correct_answer)
                } else if(viewModel.answerKey!!.multipleChoiceAnswerIds!!.contains(viewModel.answer!!.answer)) {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_correct_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_correct_answer)
                } else {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_wrong_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_wrong_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setImageResource(R.drawable.ic_wrong_answer)

                }
            } else {
                if (viewModel.answerKey!!.multipleChoiceAnswerIds == null || viewModel.answerKey!!.multipleChoiceAnswerIds!!.isEmpty()) {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_correct_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_correct_answer)
                } else if(viewModel.answerKey!!.multipleChoiceAnswerIds!!.contains(viewModel.answer!!.answer)) {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_correct_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_correct_answer)
                } else {
                    findViewById<LinearLayout>(R.id.viewSeekbar).setBackgroundResource(R.drawable.bg_wrong_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setBackgroundResource(R.drawable.bg_wrong_answer)
                    findViewById<ImageView>(R.id.checkAnswer).setImageResource(R.drawable.ic_wrong_answer)

                }
            }

            // The key values are shown only when the key has entries, joined with ", ", e.g. ["7",
            // "8"] becomes "7, 8".
            if (viewModel.answerKey!!.multipleChoiceAnswerIds != null && !viewModel.answerKey!!.multipleChoiceAnswerIds!!.isEmpty()) {
                findViewById<TextView>(R.id.answerKey).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.answerKey).text = viewModel.answerKey!!.multipleChoiceAnswerIds!!.joinToString(", ")
            }
        } else {
            // Outside answered answer-key mode, the key label and its title are hidden.
            findViewById<TextView>(R.id.answerKey).visibility = View.GONE
            findViewById<TextView>(R.id.correctTitle).visibility = View.GONE
        }

        // Installed on every bind, replacing the listener from any earlier bind.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows every progress change, whether from the user or set in code,
                // since fromUser is not checked.
                findViewById<TextView>(R.id.selection).text = calculateSeekBarValueWithOffset(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The answer is reported only when the drag ends, as the offset value text, not on
                // each intermediate step.
                onQuestionInteraction(calculateSeekBarValueWithOffset(seekBar.progress))
            }
        })
    }

    /**
     * Calculate the offset value. For example if min = 5, when you hit a progress value equal to 5, it should be
     * value = 10 rather than 5.
     */
    fun calculateSeekBarValueWithOffset(progress: Int) = (min + progress).toString()
}
