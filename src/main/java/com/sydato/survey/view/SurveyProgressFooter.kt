/*
 * Draws a survey footer with an answered-question progress bar and a submit button.
 * onFinishInflate wires the submit click and tints the bar, shadow and checkmark, using colors
 * that initColors reads first. show(answered, total, showSubmit) puts the footer in its
 * in-progress state and animates the bar to the new percentage. setSubmitted and
 * setViewAnswerSubmitted swap the bar and chevron for a checkmark. A listener must be set before
 * the submit button is tapped, and a tap disables the button until show turns it on again.
 */
package com.sydato.survey.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.sydato.models.ThemeColor
import com.sydato.survey.R
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.darkenBy

class SurveyProgressFooter : FrameLayout, AppThemeThemeable {
    /**
     * Kept so getProgress can work out the bar target after show stores new counts.
     */
    private var questionsAnsweredCount = 0
    private var questionCount = 0

    /**
     * Both are -1 until initColors replaces them with theme colors during onFinishInflate.
     */
    private var footerIconPrimary = -1
    private var footerTextMain = -1

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    /**
     * Assigned by setListener. A submit tap before that throws, because the property is lateinit.
     */
    lateinit private var listener: ProgressFooterInteractionListener

    override fun applyTheme(theme: AppTheme?) {
        setBackgroundColor(theme!!.get(ThemeColor.FOOTER_BGD))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Must run before the tinting below, which uses footerIconPrimary and footerTextMain.
        initColors()

        findViewById<LinearLayout>(R.id.submitButton).setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onSubmitButtonClicked()
                // Disabled straight after notifying the listener, so further taps are ignored
                // until show enables the button again.
                setSubmitButtonEnabled(false)
            }
        })

        setClickable(true)

        // Track color is the footer background shifted by a fixed amount
        val trackColor = ColorUtil.lightenOrDarkenColorByAmount(AppThemeUtil.getColor(context, R.color.footer_bgd), 0.2f, true)

        val progress = findViewById<ProgressBar>(R.id.progressBar)
        val progressDrawable = progress.getProgressDrawable() as LayerDrawable
        // The layer ids are the platform's standard progress and background layers of a progress
        // drawable. The indicator takes the primary icon color and the track takes the shifted
        // footer color.
        val progressIndicator = progressDrawable.findDrawableByLayerId(android.R.id.progress)
        val progressTrack = progressDrawable.findDrawableByLayerId(android.R.id.background)

        progressIndicator.setTint(footerIconPrimary)
        progressTrack.setTint(trackColor)

        // With BOTTOM_TOP orientation the first color sits at the bottom. The shadow therefore
        // fades from the app background, darkened by 0.05, into fully transparent at the top.
        val colors = intArrayOf(darkenBy(AppThemeUtil.getColor(context, R.color.app_bgd), 0.05f), 0x00000000)
        val shadow = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        shadow.setGradientRadius(90f)

        val topShadow = findViewById<View>(R.id.topShadow)
        topShadow.setBackground(shadow)

        val check = findViewById<ImageView>(R.id.submittedCheckmark)
        check.setColorFilter(footerTextMain)
    }

    private fun initColors() {
        footerTextMain = AppThemeUtil.getColor(context, R.color.footer_text_main)
        footerIconPrimary = AppThemeUtil.getColor(context, R.color.footer_icon_primary)
    }

    public fun setListener(listener: ProgressFooterInteractionListener) {
        this.listener = listener
    }

    /**
     * Undoes any submitted layout by hiding the checkmark, showing the bar and chevron again and
     * restoring the primary color on the button text. A footer that was marked submitted can
     * therefore be shown as in progress again.
     */
    public fun show(questionsAnsweredCount: Int, questionCount: Int, showSubmitButton: Boolean) {
        show()

        this.questionsAnsweredCount = questionsAnsweredCount
        this.questionCount = questionCount

        val progressText = findViewById<TextView>(R.id.surveyProgress)
        // Fills the progress string with the answered count and the total, for example 3 and 8.
        progressText.setText(context.getString(R.string.SURVEY_FOOTER_PROGRESS_PRIMARY_TEXT, questionsAnsweredCount, this.questionCount))

        val submitButtonText = findViewById<TextView>(R.id.submitButtonText)
        submitButtonText.setText(context.getString(R.string.SUBMIT))

        setSubmitButtonEnabled(showSubmitButton)

        val check = findViewById<ImageView>(R.id.submittedCheckmark)
        check.setVisibility(View.GONE)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.setVisibility(View.VISIBLE)

        val chevron = findViewById<ImageView>(R.id.chevron)
        chevron.setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.submitButtonText).setTextColor(footerIconPrimary)

        setSubmitButtonEnabled(showSubmitButton)

        // Animates from the bar's current value rather than from zero, so only the change moves,
        // over 300 ms. Each frame looks up the bar by id again and sets the animated value.
        val animator = ValueAnimator.ofInt(progressBar.getProgress(), getProgress())
        animator.setDuration(300)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedValue = animation.getAnimatedValue() as Int
                val progress = findViewById<ProgressBar>(R.id.progressBar)
                progress.setProgress(animatedValue)
            }
        })
        animator.start()
    }

    private fun setSubmitButtonEnabled(isEnabled: Boolean) {
        val submitButton = findViewById<LinearLayout>(R.id.submitButton)
        submitButton.setEnabled(isEnabled)
        // A disabled button is drawn at half opacity.
        submitButton.setAlpha(if (isEnabled) 1.0f else 0.5f)
    }

    /**
     * Shows the thank-you text. setViewAnswerSubmitted instead shows the score out of the possible
     * score. Both disable submit, show the checkmark and hide the chevron and bar.
     */
    fun setSubmitted() {
        val primaryText = findViewById<TextView>(R.id.surveyProgress)
        primaryText.setText(context.getString(R.string.SURVEY_SUBMITTED))

        val secondaryText = findViewById<TextView>(R.id.submitButtonText)
        secondaryText.setText(context.getString(R.string.THANK_YOU))
        secondaryText.setTextColor(footerTextMain)
        setSubmitButtonEnabled(false)

        findViewById<ImageView>(R.id.submittedCheckmark).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.chevron).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    fun setViewAnswerSubmitted(score: Int, possibleScore: Int) {
        val primaryText = findViewById<TextView>(R.id.surveyProgress)
        primaryText.setText(context.getString(R.string.SURVEY_SUBMITTED))

        val secondaryText = findViewById<TextView>(R.id.submitButtonText)
        secondaryText.setText(context.getString(R.string.SURVEY_SHOW_SCORE_FOOTER, score, possibleScore))
        secondaryText.setTextColor(footerTextMain)
        setSubmitButtonEnabled(false)

        findViewById<ImageView>(R.id.submittedCheckmark).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.chevron).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    public fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }



    /**
     * Returns a whole percentage that is cut off, not rounded. For example, 3 of 8 answered gives
     * 0.375 × 100 = 37.5, which becomes 37. With nothing answered it returns 0 before dividing.
     */
    private fun getProgress(): Int {
        if (questionsAnsweredCount == 0) return 0
        return ((questionsAnsweredCount/ questionCount.toFloat()) * 100).toInt()
    }


}
