/*
 * Loads a survey through the interactor and chooses one view outcome from login, answer-viewing,
 * submitted and disabled state. The view then calls getDataSet to build one view model per
 * question and grid row, keyed by uuid in viewModelMap. Cards report through the listener methods;
 * each answer is stored in its view model, saved on the device, and the footer is refreshed. A
 * choice that branches updates branches and asks the view to refresh; getDataSet then marks the
 * skipped questions. Submitting gathers the answers of visible questions and grid rows, and
 * failures map HTTP statuses to view states.
 */
package com.sydato.survey.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.interactor.SurveyInteractor
import com.sydato.survey.listener.QuestionInteractionListener
import com.sydato.survey.metrics.SurveyMetrics
import com.sydato.survey.model.AnswerKey
import com.sydato.survey.model.Choice
import com.sydato.survey.model.SurveyData
import com.sydato.survey.model.SurveyItem
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.UserAnswer
import com.sydato.survey.model.question.EmailQuestion
import com.sydato.survey.model.question.FreeResponseQuestion
import com.sydato.survey.model.question.GridQuestion
import com.sydato.survey.model.question.MultipleChoiceListQuestion
import com.sydato.survey.model.question.TimeQuestion
import com.sydato.survey.validator.EmailValidator
import com.sydato.survey.validator.FreeResponseValidator
import com.sydato.survey.validator.GridValidator
import com.sydato.survey.validator.MultipleSelectionValidator
import com.sydato.survey.validator.SurveyAnswerValidator
import com.sydato.survey.validator.TimeValidator
import com.sydato.survey.model.question.Question

/**
 * Loads a survey with the user's answers (in progress on the device, or submitted) and its answer
 * key, keeps one view model per question, records the answers the cards report, skips the
 * questions a choice branches past, and submits.
 */
class SurveyPresenter(
    private val view: View,
    private val surveyId: Int,
    private val metrics: SurveyMetrics,
    private val interactor: SurveyInteractor
) : QuestionInteractionListener {

    interface View {
        fun onError()
        fun populateSurvey(questions: List<Question>, userAnswers: List<UserAnswer>?, answerKeys: List<AnswerKey>?,
                           showAnswers: Boolean, showAnswerKey: Boolean)
        fun refreshFooter(answeredCount: Int, canSubmit: Boolean)
        fun refreshQuestions(questions: List<Question>, userAnswers: List<UserAnswer>, answerKeys: List<AnswerKey>)
        fun setOutdated()
        fun setSubmissionsDisabled(showDialog: Boolean)
        fun setSubmitted()
        fun setUserUnauthorized()
    }

    var surveyData: SurveyData? = null
        private set
    /**
     * Insertion order follows getDataSet: each top-level question, then its grid rows.
     */
    val viewModelMap: MutableMap<String, SurveyItemViewModel> = LinkedHashMap()

    private var questions: List<Question> = emptyList()
    private var answerKeys: List<AnswerKey>? = null
    /** Question number → the question number a chosen choice branches to. */
    private val branches = HashMap<Int, Int>()
    private var recyclerView: RecyclerView? = null

    fun onStart() {
        metrics.trackSurveyViewed(surveyId)
    }

    fun onStop() {
        // Nothing held while stopped
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun getSurvey(productIdentifier: String?, spaceUid: String, surveyId: Int, isLoggedIn: Boolean, refresh: Boolean,
                  showAnswers: Boolean, showAnswerKey: Boolean) {
        interactor.getSurvey(productIdentifier, spaceUid, surveyId, refresh, { data ->
            surveyData = data
            // Nulls come from question types the deserializer does not know.
            questions = data.questions.orEmpty().filterNotNull().sortedBy { it.order }
            // Keys and branches are reset so a reload carries nothing from the previous survey.
            answerKeys = null
            branches.clear()
            // The order of these cases matters: a submitted survey asked to show answers goes to
            // getSubmission, not setSubmitted.
            when {
                data.loginRequired && !isLoggedIn -> view.setUserUnauthorized()
                showAnswers || showAnswerKey -> getSubmission(showAnswers, showAnswerKey)
                data.submitted -> view.setSubmitted()
                !data.submissionsEnabled -> view.setSubmissionsDisabled(false)
                else -> view.populateSurvey(questions, interactor.getSavedAnswers(), null, false, false)
            }
        }, { onFailure(it, false) })
    }

    private fun getSubmission(showAnswers: Boolean, showAnswerKey: Boolean) {
        interactor.getSubmission(surveyId, { submission ->
            if (showAnswerKey) answerKeys = submission.answerKey.orEmpty()
            view.populateSurvey(questions, submission.answers.orEmpty(), answerKeys, showAnswers, showAnswerKey)
        }, { onFailure(it, false) })
    }

    fun submitSurvey(context: Context) {
        // With no survey loaded, nothing is sent.
        val data = surveyData ?: return view.onError()
        // Grid rows are not in the top-level list, so they are added after their grid. Branched
        // questions are left out, and so is any answer its validator rejects.
        val answers = visibleQuestions()
            .flatMap { listOf(it) + ((it as? GridQuestion)?.questions ?: emptyList()) }
            .mapNotNull { viewModelMap[it.uuid] }
            .filter { it.isAnswered }
            .mapNotNull { it.answer }
        // The version of the loaded survey is sent; a 409 reply becomes setOutdated.
        interactor.submit(surveyId, data.version, answers, {
            surveyData = it
            metrics.trackSurveySubmitted(surveyId)
            view.setSubmitted()
        }, { onFailure(it, true) })
    }

    /**
     * A status of 0 (no response) and any unlisted status both end in onError; a 403 shows the
     * dialog only when submitting.
     */
    private fun onFailure(status: Int, submitting: Boolean) {
        when (status) {
            401 -> view.setUserUnauthorized()
            403 -> view.setSubmissionsDisabled(submitting)
            409 -> view.setOutdated()
            else -> view.onError()
        }
    }

    /**
     * New view models for the questions (grid rows included) with the given answers and keys, and
     * the questions no branch skips. Every question has a key while keys are shown.
     */
    fun getDataSet(questions: List<Question>, userAnswers: List<UserAnswer>?, answerKeys: List<AnswerKey>?): List<SurveyItem> {
        // An empty key list counts as no keys.
        val viewingKeys = !answerKeys.isNullOrEmpty()
        // A copy is taken before clearing so each grid's last viewed page carries over by uuid.
        val previous = HashMap(viewModelMap)
        viewModelMap.clear()
        fun add(question: Question) {
            val viewModel = SurveyItemViewModel(question)
            viewModel.answer = userAnswers?.find { it.questionUuid == question.uuid }
            if (viewingKeys) {
                // A question missing from the keys gets a key with null ids, which isAnswerKey
                // treats as any valid answer being correct.
                viewModel.answerKey = answerKeys!!.find { it.questionUuid == question.uuid } ?: AnswerKey(question.uuid, null)
            }
            viewModel.isViewingAnswersKey = viewingKeys
            viewModel.validator = validatorFor(question)
            viewModel.lastViewedChildPosition = previous[question.uuid]?.lastViewedChildPosition ?: 0
            viewModelMap[question.uuid] = viewModel
        }
        questions.forEach { question ->
            add(question)
            (question as? GridQuestion)?.questions?.forEach { add(it) }
        }
        // This runs after every view model exists, since markBranched skips questions without one.
        markBranched()
        // Only top-level questions are returned; grid rows stay reachable through viewModelMap.
        return visibleQuestions(questions)
    }

    /** The validator the question's card sets, so progress counts right before the card is bound. */
    private fun validatorFor(question: Question): SurveyAnswerValidator = when (question) {
        is EmailQuestion -> EmailValidator()
        is FreeResponseQuestion -> FreeResponseValidator()
        is TimeQuestion -> TimeValidator()
        is GridQuestion -> GridValidator(question, viewModelMap)
        is MultipleChoiceListQuestion.MultipleSelectionQuestion -> MultipleSelectionValidator(question)
        else -> SurveyAnswerValidator()
    }

    private fun markBranched() {
        // With branches {2→5}: questions 1 and 2 stay, 2 sets skipUntil to 5, 3 and 4 are
        // branched, and 5 shows. A branch from a skipped question is ignored, and maxOf keeps a
        // shorter later branch from ending a longer skip.
        var skipUntil = 0
        questions.sortedBy { it.questionNumber }.forEach { question ->
            val viewModel = viewModelMap[question.uuid] ?: return@forEach
            viewModel.isBranched = question.questionNumber < skipUntil
            if (!viewModel.isBranched) branches[question.questionNumber]?.let { skipUntil = maxOf(skipUntil, it) }
        }
    }

    /**
     * A question with no view model counts as visible.
     */
    private fun visibleQuestions(from: List<Question> = questions) = from.filter { viewModelMap[it.uuid]?.isBranched != true }

    fun refreshQuestions() {
        // Answers come from every view model, grid rows and branched questions included.
        view.refreshQuestions(questions, viewModelMap.values.mapNotNull { it.answer }, answerKeys.orEmpty())
    }

    /**
     * Answered questions, and whether the survey may be submitted: something answered and every
     * required question answered.
     */
    fun refreshProgress() {
        val visible = visibleQuestions()
        val answered = visible.count { viewModelMap[it.uuid]?.isAnswered == true }
        val requiredAnswered = visible.all { !it.requiresAnswer || viewModelMap[it.uuid]?.isAnswered == true }
        // With three visible questions, two answered and one required question unanswered, this
        // gives refreshFooter(2, false).
        view.refreshFooter(answered, answered > 0 && requiredAnswered)
    }

    fun saveAnswers(userAnswers: List<UserAnswer>) {
        // The given list replaces everything saved on the device.
        interactor.saveAnswers(userAnswers)
    }

    private fun answer(answer: UserAnswer) {
        // An unknown uuid is still saved on the device, though no view model changes.
        viewModelMap[answer.questionUuid]?.answer = answer
        interactor.saveAnswer(answer)
        refreshProgress()
    }

    /**
     * A single choice is stored as a one-element id list with no text.
     */
    override fun onQuestionInteraction(question: Question, choiceId: Int) =
        answer(UserAnswer(question.uuid, null, listOf(choiceId)))

    override fun onQuestionInteraction(question: Question, answer: String) =
        answer(UserAnswer(question.uuid, answer, emptyList()))

    override fun onQuestionInteraction(question: Question, choiceIds: List<Int>) =
        answer(UserAnswer(question.uuid, null, choiceIds))

    override fun onChildQuestionViewed(uuid: String, index: Int) {
        viewModelMap[uuid]?.lastViewedChildPosition = index
    }

    override fun onQuestionCleared(uuid: String) {
        viewModelMap[uuid]?.answer = null
        // Deleting the saved answer too keeps getSavedAnswers from bringing it back on the next
        // load.
        interactor.deleteAnswer(uuid)
        refreshProgress()
    }

    /**
     * A choice that branches skips the questions between its question and the one it names; a
     * choice that does not lifts the skip. The list is rebuilt when that changes.
     */
    override fun checkForQuestionBranch(questionNumber: Int, choice: Choice, uuid: String) {
        val target = choice.branchToQuestionNumber
        // An unchanged target, including null to null, causes no rebuild.
        if (target == branches[questionNumber]) return
        if (target == null) branches.remove(questionNumber) else branches[questionNumber] = target
        // Branched flags are computed only in getDataSet, so the new branch takes effect when the
        // data set is next built.
        refreshQuestions()
    }
}
