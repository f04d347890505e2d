/*
 * Defines the base card view for a single survey question. It shows a header for the question and
 * passes the user's answers on to a listener. A subclass first calls initChildCard or setTag so
 * the view has a tag, then setViewModel, which finds this card's view model by that tag. After
 * that, bindObject or the other header methods can run. The header, the view model and the
 * listener are each lateinit, so any method that reads one before it is assigned throws. Each
 * answer passes through an onQuestionInteraction overload, which tells the listener and then
 * refreshes the header badge from the view model.
 */
package com.sydato.survey.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.sydato.bindableadapter.Bindable
import com.sydato.models.ThemeColor
import com.sydato.survey.R
import com.sydato.survey.listener.QuestionInteractionListener
import com.sydato.survey.model.SurveyItem
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.Question
import com.sydato.survey.validator.SurveyAnswerValidator
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.themeable.GBCardView

/**
 * Super class for any Survey View
 */
abstract class SurveyItemView<in T: SurveyItem> : GBCardView, Bindable<T>, AppThemeThemeable {
    /**
     * Looked up by the card's uuid in setViewModel. The question getter and every header update
     * read it, so it must be assigned before they are called.
     */
    protected lateinit var viewModel: SurveyItemViewModel
    /**
     * Reads the view tag as a String, and is null while no tag is set. setViewModel uses it as its
     * lookup key.
     */
    protected val uuid: String?
        get() = if (tag == null) null else tag as String
    val question: Question
        get() = viewModel.question

    /**
     * Assigned through setListeners. Each onQuestionInteraction overload, onChildQuestionViewed
     * and onQuestionCleared calls it, so it must be set before the user can interact.
     */
    protected lateinit var questionInteractionListener: QuestionInteractionListener
    /**
     * Found again by id in both initChildCard and bindObject. Whichever of them runs first makes
     * the other header methods usable.
     */
    private lateinit var header: QuestionHeaderView
    val attrs: AttributeSet

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        this.attrs = attrs
    }

    /**
     * Sets the tag to the question's uuid, which setViewModel needs for its lookup. It also hides
     * the header's detail container, so a child card shows only its question text.
     */
    fun initChildCard(question: Question) {
        setCardMargins()
        tag = question.uuid

        header = findViewById<QuestionHeaderView>(R.id.header)
        header.findViewById<FrameLayout>(R.id.headerDetailContainer).setVisibility(View.GONE)
        header.setQuestionText(question.questionText)
    }

    /**
     * A null theme throws here because of the !! operator.
     */
    override fun applyTheme(theme: AppTheme?) {
        setBackgroundColor(theme!!.get(ThemeColor.CARD_BGD))
    }

    /**
     * Builds the header from the view model's answered, viewing-key and answer-key flags. The
     * question text is formatted with the question number and its default-locale text.
     */
    override fun bindObject(question: T) {
        elevation = context.resources.getDimension(R.dimen.card_elevation)
        setCardMargins()

        header = findViewById<QuestionHeaderView>(R.id.header)

        val questionVal = question as Question

        header.setHeaderDetail(viewModel.isAnswered, questionVal, viewModel.isViewingAnswersKey, viewModel.isAnswerKey)
        val questionText = context.getString(R.string.SURVEY_QUESTION_TEXT, questionVal.questionNumber, questionVal.text.withDefaultLocale)
        header.setQuestionText(questionText)
    }

    /**
     * Returns a new validator on each access. Subclasses may override it to supply their own.
     */
    protected open val validator: SurveyAnswerValidator
        get() = SurveyAnswerValidator()

    /**
     * A disabled card claims every touch, so its answer controls get none. An enabled card lets
     * touches through.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return !isEnabled
    }

    /**
     * If the map has no entry for this card's uuid, or the tag is unset, the earlier view model is
     * kept. If none was ever assigned, it stays unassigned.
     */
    open fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        val surveyItem = viewModels.get(uuid)
        if (surveyItem != null) {
            viewModel = surveyItem
        }
    }

    fun setListeners(questionInteractionListener: QuestionInteractionListener) {
        this.questionInteractionListener = questionInteractionListener
    }

    /**
     * Unlike the other overloads, this one reports the question it is given rather than this
     * card's question.
     */
    open protected fun onQuestionInteraction(question: Question, choiceId: Int) {
        questionInteractionListener.onQuestionInteraction(question, choiceId)
        // Refreshed after the listener call, so the badge shows the answered state as it is once
        // the listener has run.
        refreshHeaderBadge()
    }

    open protected fun onQuestionInteraction(answer: String) {
        questionInteractionListener.onQuestionInteraction(question, answer)
        refreshHeaderBadge()
    }

    open protected fun onQuestionInteraction(choiceId: Int) {
        questionInteractionListener.onQuestionInteraction(question, choiceId)
        refreshHeaderBadge()
    }

    open protected fun onQuestionInteraction(choiceIds: List<Int>) {
        questionInteractionListener.onQuestionInteraction(question, choiceIds)
        refreshHeaderBadge()
    }

    /**
     * This does not refresh the badge, because viewing a child question does not answer it.
     */
    open protected fun onChildQuestionViewed(uuid: String, index: Int) {
        questionInteractionListener.onChildQuestionViewed(uuid, index)
    }

    open protected fun onQuestionCleared() {
        questionInteractionListener.onQuestionCleared(question.uuid)
        refreshHeaderBadge()
    }

    fun setQuestionText(questionText: String) {
        header.setQuestionText(questionText)
    }

    fun updateGridQuestionHeaderDetail(earnedScore: Int) {
        header.updateGridQuestionHeaderDetail(earnedScore, question.pointValue)
    }

    protected fun refreshHeaderBadge() {
        header.setBadge(viewModel.isAnswered, viewModel.isViewingAnswersKey, question)
    }

    fun updateHeaderDetail(headerDetailText: String) {
        header.updateHeaderDetail(question.requiresAnswer, headerDetailText, question.pointValue, question.shouldShowPointValue, viewModel.isViewingAnswersKey, viewModel.isAnswerKey)
    }

    /**
     * The cast sends the call to View's setTag(Object) overload instead of back to this method.
     */
    protected fun setTag(uuid: String) {
        setTag(uuid as Object)
    }

    /**
     * Does nothing until the card has margin-capable layout params, for example before it is
     * attached. Only the left and right margins are set, to base_h_padding, and the params are
     * reassigned so the new margins take effect.
     */
    protected fun setCardMargins() {
        val params = layoutParams as? ViewGroup.MarginLayoutParams

        if (params != null) {
            val sideMargin = resources.getDimension(R.dimen.base_h_padding).toInt()
            params.setMargins(sideMargin, 0, sideMargin, 0)
            layoutParams = params
        }
    }

    fun updateSingleChoiceQuestionScoreText(pointValue: Int, isCorrectOrNoAnswer: Boolean) {
        header.updateSingleChoiceQuestionScoreText(pointValue, isCorrectOrNoAnswer)
    }

    private fun emboldenQuestionText(bold: Boolean) {
        val tv = header.findViewById<TextView>(R.id.question)
        tv.setTypeface(header.findViewById<TextView>(R.id.question).getTypeface(), if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
