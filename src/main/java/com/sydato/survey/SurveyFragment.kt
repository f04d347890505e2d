/*
 * Shows one survey and lets the user answer it, submit it, and review their answers or the answer
 * key afterwards. Its arguments hold the survey id, title, content type and object id. From these,
 * onCreate builds a SurveyPresenter over a SurveyInteractor, which pairs the REST API with a local
 * answer persister. Callbacks from the presenter and the user only set a value in the shared
 * SurveyViewState. The state's listener, onViewStateChanged, then turns that value into the
 * visibility of the footer, overlay, cards, empty states and outdated dialog. The instance is
 * retained, so the presenter and viewState outlive a recreated view, while the lateinit view
 * fields are reassigned in each onViewCreated.
 */
package com.sydato.survey

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.sydato.module_common.fragment.ModuleFragment
import com.sydato.module_common.util.FragmentSoftKeyboardHelper
import com.sydato.module_common.util.SoftKeyboardHelper
import com.sydato.persistence.buildType.Build
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.survey.adapter.SurveyItemAdapter
import com.sydato.survey.interactor.DaoAnswerDbPersister
import com.sydato.survey.interactor.SurveyInteractor
import com.sydato.survey.metrics.SurveyMetrics
import com.sydato.survey.model.AnswerKey
import com.sydato.survey.model.SurveyData
import com.sydato.survey.model.UserAnswer
import com.sydato.survey.model.question.Question
import com.sydato.survey.network.SurveyAPI
import com.sydato.survey.presenter.SurveyPresenter
import com.sydato.survey.view.ProgressFooterInteractionListener
import com.sydato.survey.view.SurveyItemView
import com.sydato.survey.view.SurveyProgressFooter
import com.sydato.survey.view.SurveyViewState
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView
import com.sydato.ui.ui.recyclerview.MarginItemDecoration
import com.sydato.util.eventbus.CurrentUserUpdatedEvent
import com.sydato.util.router.UriLauncher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SurveyFragment : ModuleFragment(),
    SurveyPresenter.View,
    ProgressFooterInteractionListener,
    SoftKeyboardHelper.Listener,
    SurveyViewState.ViewStateChangedListener {

    /**
     * Replaced with a new adapter on every populate or refresh. refreshFooter reads its
     * questionCount, so it must be set before the footer is refreshed.
     */
    private lateinit var adapter: SurveyItemAdapter
    /**
     * Holds the single current screen state. Every state change goes through its listener, which
     * is this fragment.
     */
    private var viewState = SurveyViewState()

    private lateinit var presenter: SurveyPresenter
    private lateinit var progressFooter: SurveyProgressFooter
    /**
     * The two footer animations are created per view. showFooter reads whether they are running to
     * decide whether it may start another one.
     */
    private lateinit var slideIn: Animation
    private lateinit var slideOut: Animation
    private lateinit var questionRecyclerView: GuidebookRecyclerView
    /** The outdated dialog on screen, closed with the view; the next view shows it again. */
    private var outdatedDialog: AlertDialog? = null

    /**
     * The id argument must be present as a numeric string; otherwise this getter throws. The same
     * holds for object_id below, and content_type must be present.
     */
    private val surveyId: Int get() = arguments?.getString("id")?.toInt()!!
    private val title: String?
        get() {
            // A missing or empty title argument falls back to the SURVEY string.
            return if (arguments?.getString("title")?.isNotEmpty() ?: false)
                arguments?.getString("title")
            else
                getString(R.string.SURVEY)
        }
    private val contentType: String get() = arguments?.getString("content_type")!!
    private val objectId: Int get() = arguments?.getString("object_id")?.toInt()!!

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Resize the layout when the keyboard is shown
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Registering here and unregistering in onDestroy ties the subscription to the retained
        // instance, not to each view. User changes therefore still arrive while no view exists.
        EventBus.getDefault().register(this)
        // With the instance retained, the presenter, viewState and persister built below survive a
        // configuration change. Only the view is rebuilt.
        retainInstance = true
        // The listener is set before the presenter exists and before any state is assigned, so no
        // change goes unobserved.
        viewState.setListener(this)
        val surveyAPI = RetrofitProvider.newBuilderApi(SurveyAPI::class.java)
        // Answers are stored per survey, content type and object id, which is the same key the
        // interactor is given.
        val dbPersister = DaoAnswerDbPersister(context!!, surveyId, contentType, objectId)
        val metrics: SurveyMetrics = SurveyMetrics()
        val interactor: SurveyInteractor = SurveyInteractor(
            surveyAPI, dbPersister, contentType, objectId)
        presenter = SurveyPresenter(
            view = this, surveyId = surveyId, metrics = metrics, interactor = interactor)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The avatar menu is inflated only when login is enabled and no avatarMenu item is already
        // in the menu, so it is never added twice.
        if (Build.isLoginEnabled(context) && menu.findItem(R.id.avatarMenu) == null) {
            inflater.inflate(R.menu.avatar_menu, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_survey, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the outdated dialog is tracked. The submissions-disabled dialog is not stored in a
        // field.
        outdatedDialog?.dismiss()
    }

    override fun onError() {
        viewState.state = SurveyViewState.ViewStateEnum.UNKNOWN_ERROR
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrentUserUpdatedEvent) {
        // A change of current user reloads the survey from scratch in normal answering mode. This
        // covers, for example, returning from the profile screen after logging in.
        loadSurvey(false, false, false)
    }

    override fun onKeyboardDeployed() {
        // No implementation necessary
    }

    override fun onKeyboardDismissed() {
        // Pass on the dismissed event to all rows
        (0 until questionRecyclerView.childCount).forEach {
            val row = questionRecyclerView.getChildAt(it) as SurveyItemView<*>
            if (row is SoftKeyboardHelper.Listener) {
                row.onKeyboardDismissed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onSubmitButtonClicked() {
        // Setting LOADING first shows the overlay and hides the footer while the presenter
        // submits.
        viewState.state = SurveyViewState.ViewStateEnum.LOADING
        presenter.submitSurvey(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // These two calls assign progressFooter, the slide animations and questionRecyclerView.
        // They must run before any state change reaches onViewStateChanged and before the recycler
        // view is handed to the presenter.
        initProgressFooter()

        FragmentSoftKeyboardHelper(view.findViewById(R.id.root), this)

        setQuestionListItemDecoration()

        setActionBarTitle(title)

        // Setup empty state button
        view.findViewById<SpaceAwareEmptyState>(R.id.loginRequiredState).button.setOnClickListener {
            // Open profile screen
            context!!.startActivity(UriLauncher.getIntent("gb://profile", context))
        }

        view.findViewById<SpaceAwareEmptyState>(R.id.unknownErrorState).button.setOnClickListener {
            loadSurvey(refresh = false, showAnswers = false, showAnswerKey = false)
        }

        val submittedCard = view.findViewById<View>(R.id.submittedCard)
        submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).button.setOnClickListener {
            // Allow user to view their answers
            loadSurvey(refresh = false,
                showAnswers = true,
                showAnswerKey = false)
        }

        submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).secondaryButton.setOnClickListener {
            // Allow user to view correct answers
            loadSurvey(refresh = false,
                showAnswers = false,
                showAnswerKey = true)
        }

        presenter.setRecyclerView(questionRecyclerView)

        // A fresh view with no saved state loads the survey. A recreated view reuses the retained
        // presenter data and only asks viewState to refresh, with no new request.
        when (savedInstanceState) {
            null -> loadSurvey(refresh = false, showAnswers = false, showAnswerKey = false)
            else -> viewState.refresh()
        }
    }

    override fun onViewStateChanged() {
        // A change that comes while there is no view (a user change, or a load that ends then) is
        // only kept in viewState; the next view loads the survey again or shows that state.
        if (view == null) return

        // The order matters for showQuestionCards: when cards are shown it asks the presenter to
        // refresh questions, which rebuilds the adapter for the current viewing mode.
        showFooter(viewState.shouldShowFooter())
        showLoadingOverlay(viewState.shouldShowLoadingOverlay())
        showSubmittedCard(viewState.shouldShowSubmittedCard())
        showDisabledCard(viewState.shouldShowDisabledCard())
        showQuestionCards(viewState.shouldShowQuestionCards())
        showUnknownErrorState(viewState.shouldShowUnknownErrorState())
        showLoginEmptyState(viewState.shouldShowLoginEmptyState())
        // A new dialog is built on every state change while the outdated state holds, not only on
        // the first one.
        showSurveyOutdatedDialog(viewState.shouldShowOutdatedDialog())
    }

    override fun populateSurvey(
        questions: List<Question>,
        userAnswers: List<UserAnswer>?,
        answerKeys: List<AnswerKey>?,
        showAnswers: Boolean,
        showAnswerKey: Boolean
    ) {
        // showAnswers wins over showAnswerKey when both are true. With neither set, the survey
        // opens for answering with the stored answers and keys.
        when {
            showAnswers -> {
                viewAnswers(questions, userAnswers)
                viewState.state = SurveyViewState.ViewStateEnum.VIEWING_ANSWERS
            }
            showAnswerKey -> {
                viewAnswersKey(questions, userAnswers, answerKeys)
                viewState.state = SurveyViewState.ViewStateEnum.VIEWING_CORRECT_ANSWERS
            }
            else -> {
                setQuestionAdapter(questions, userAnswers, answerKeys)
                presenter.refreshProgress()
                viewState.state = SurveyViewState.ViewStateEnum.IN_PROGRESS
            }
        }
    }

    override fun refreshFooter(answeredCount: Int, canSubmit: Boolean) {
        // The total count comes from the current adapter, so the footer shows, for example, 3 of
        // 10 answered when the adapter holds ten questions.
        progressFooter.show(answeredCount, adapter.questionCount, canSubmit)
    }

    override fun refreshQuestions(
        questions: List<Question>,
        userAnswers: List<UserAnswer>,
        answerKeys: List<AnswerKey>
    ) {
        // Unlike populateSurvey, this keeps the current viewing mode and never changes the state,
        // so a refresh does not leave the answers or answer-key view.
        when {
            viewState.state == SurveyViewState.ViewStateEnum.VIEWING_ANSWERS ->
                viewAnswers(questions, userAnswers)
            viewState.state == SurveyViewState.ViewStateEnum.VIEWING_CORRECT_ANSWERS ->
                viewAnswersKey(questions, userAnswers, answerKeys)
            else -> {
                setQuestionAdapter(questions, userAnswers, answerKeys)
                presenter.refreshProgress()
            }
        }
    }

    override fun setOutdated() {
        viewState.state = SurveyViewState.ViewStateEnum.OUTDATED
    }

    override fun setSubmissionsDisabled(showDialog: Boolean) {

        if (showDialog) {
            // The dialog can't be cancelled by back or an outside tap; only its OK button closes
            // it. The state below is set whether or not the dialog is shown.
            val dialog = AlertDialog.Builder(context).create()
            // The root is passed as parent only for layout params; attachToRoot is false, so the
            // dialog owns the view.
            val dialogView =
                    LayoutInflater.from(context).inflate(
                        R.layout.survey_error_dialog,
                        requireView().findViewById(R.id.root),
                        false
                    )

            setDialogContents(
                dialogView,
                R.string.SURVEY_SUBMISSIONS_DISABLED_TITLE,
                R.string.SURVEY_SUBMISSIONS_DISABLED_SUBTITLE_ERROR,
                R.string.OK
            )

            dialogView.findViewById<ComponentButton>(R.id.button).setOnClickListener {
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.setView(dialogView)
            dialog.show()
        }

        viewState.state = SurveyViewState.ViewStateEnum.SUBMISSIONS_DISABLED
    }

    override fun setSubmitted() {
        viewState.state = SurveyViewState.ViewStateEnum.SUBMITTED
    }

    override fun setUserUnauthorized() {
        viewState.state = SurveyViewState.ViewStateEnum.UNAUTHORIZED
    }

    private fun divideToPercent(dividend: Int, divisor: Int?): Int {
        // Returns 0 for a null or zero divisor. Otherwise the percentage is rounded up: a score of
        // 7 out of 9 gives 700 / 9.0 = 77.78, which becomes 78.
        return if (divisor?.equals(0) == false)
            Math.ceil((dividend * 100/divisor.toDouble())).toInt()
        else 0
    }

    private fun initProgressFooter() {
        progressFooter = requireView().findViewById(R.id.progressFooter)

        slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
        slideIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // The footer's own visibility changes only when the slide ends. showFooter compares
            // against that visibility, so it sees the old value until then.
            override fun onAnimationEnd(animation: Animation) {
                progressFooter.show()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom)
        slideOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                progressFooter.hide()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        progressFooter.setListener(this)
    }

    private fun loadSurvey(refresh: Boolean, showAnswers: Boolean, showAnswerKey: Boolean) {
        // LOADING is set before the request. The presenter's answer then replaces it through one
        // of the View callbacks this class implements.
        viewState.state = SurveyViewState.ViewStateEnum.LOADING
        presenter
                .getSurvey(
                    getGuide().productIdentifier,
                    SpacesManager.get().currentSpace.uid,
                    surveyId,
                    GlobalsUtil.CURRENT_USER != null,
                    refresh,
                    showAnswers,
                    showAnswerKey
                )
    }

    private fun setActionBarTitle(title: String?) {
        (activity as AppCompatActivity).supportActionBar?.let {
            it.title = title
        }
    }

    private fun setDialogContents(view: View, titleId: Int, subtitleId: Int, buttonId: Int) {
        view.findViewById<TextView>(R.id.title).text =
                context!!.getString(titleId)
        view.findViewById<TextView>(R.id.subtitle).text =
                context!!.getString(subtitleId)
        view.findViewById<ComponentButton>(R.id.button).text =
                context!!.getString(buttonId)
    }

    private fun setQuestionAdapter(
        questions: List<Question>,
        userAnswers: List<UserAnswer>?,
        answerKeys: List<AnswerKey>?
    ) {
        // The presenter builds the row data from questions and any answers or keys. Null answers
        // or keys are passed through unchanged.
        val items = presenter.getDataSet(questions, userAnswers, answerKeys)
        adapter =
                SurveyItemAdapter(
                    surveyDescription = presenter.surveyData!!.description,
                    dataSet = items,
                    viewModelMap = presenter.viewModelMap,
                    enableEditing = true,
                    presenter = presenter
                )
        questionRecyclerView.adapter = adapter
    }

    private fun setQuestionListItemDecoration() {

        questionRecyclerView = requireView().findViewById(R.id.questionRecyclerView)

        // The same margin value is used for both arguments, in pixels.
        val itemDecoration = MarginItemDecoration(
            resources.getDimensionPixelSize(R.dimen.base_h_padding_x_tight),
            resources.getDimensionPixelSize(R.dimen.base_h_padding_x_tight),
            MarginItemDecoration.Orientation.VERTICAL)

        questionRecyclerView.addItemDecoration(itemDecoration)
    }

    private fun showDisabledCard(show: Boolean) {

        requireView().findViewById<View>(R.id.disabledCard).visibility =
                if (show) View.VISIBLE else View.GONE
    }

    private fun showFooter(show: Boolean) {

        val visibility = if (show) View.VISIBLE else View.GONE
        // An animation counts as running between its start and its end. While one runs, any new
        // show or hide request is ignored.
        val animating = (slideIn.hasStarted() && !slideIn.hasEnded()) ||
                (slideOut.hasStarted() && !slideOut.hasEnded())

        // Animates only on a real change. For example, a footer that is GONE with show true starts
        // slideIn, and the footer becomes visible only when slideIn ends.
        if ((progressFooter.visibility != visibility) && !animating) {
            if (show) {
                progressFooter.startAnimation(slideIn)
            } else {
                progressFooter.startAnimation(slideOut)
            }
        }
    }

    private fun showLoadingOverlay(show: Boolean) {

        requireView().findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlaySurveyView).visibility =
                if (show) View.VISIBLE else View.GONE
    }

    private fun showLoginEmptyState(show: Boolean) {

        requireView().findViewById<SpaceAwareEmptyState>(R.id.loginRequiredState).visibility =
                if (show) View.VISIBLE else View.GONE
    }

    private fun showQuestionCards(show: Boolean) {

        if (show) {
            // Showing the cards also asks the presenter to refresh questions, so the list is
            // rebuilt each time the state keeps the cards visible.
            presenter.refreshQuestions()
        }
        questionRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSubmittedCard(show: Boolean) {

        val submittedCard = requireView().findViewById<View>(R.id.submittedCard)
        submittedCard.visibility = if (show) View.VISIBLE else View.GONE

        // Set response button text
        if (show) {
            val surveyData = presenter.surveyData
            val subRuleType = surveyData?.submissionRuleType
            // The button text follows the submission rule: SINGLE views the response,
            // CAN_REVISE_SUBMISSION edits it, and any other or missing type retakes the survey.
            val resId = when {
                subRuleType == SurveyData.SubmissionRuleType.SINGLE.type -> R.string.SURVEY_RESPONSE_VIEW
                subRuleType == SurveyData.SubmissionRuleType.CAN_REVISE_SUBMISSION.type -> R.string.SURVEY_RESPONSE_EDIT
                else -> R.string.SURVEY_RESPONSE_RETAKE
            }
            submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).setButtonText(context!!.getString(resId))
            // For assessments with a visible total score, the subtitle adds the score and a
            // rounded-up percentage, for example 7 and 9 points followed by " (78%).".
            if (presenter.surveyData?.isAssessment == true && presenter.surveyData?.showTotalScore == true) {
                submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).setSubtitle(
                        context!!.getString(R.string.SURVEY_SHOW_SCORE,
                                presenter.surveyData?.score, presenter.surveyData?.possible_points) +
                                " (${presenter.surveyData?.let { divideToPercent(it.score, presenter.surveyData?.possible_points) }}" + "%).")
            }
            // The second button, which opens the answer key, is shown only for assessments that
            // allow the key to be seen.
            if (presenter.surveyData?.isAssessment == true && presenter.surveyData?.showAnswerKey == true) {
                submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).setViewSecondaryButtonVisible(View.VISIBLE)

            } else {
                submittedCard.findViewById<SpaceAwareEmptyState>(R.id.emptyState).setViewSecondaryButtonVisible(View.GONE)
            }
        }
    }

    private fun showSurveyOutdatedDialog(showDialog: Boolean) {

        if (showDialog) {
            val dialog = AlertDialog.Builder(context).create()
            val dialogView =
                    LayoutInflater.from(context).inflate(R.layout.survey_error_dialog, null)

            setDialogContents(
                dialogView,
                R.string.SURVEY_RELOAD_TITLE,
                R.string.SURVEY_RELOAD_SUBTITLE,
                R.string.SURVEY_RELOAD_BUTTON_TEXT

            )
            // Reloads with refresh set to true before closing, so the survey is fetched again
            // instead of reusing the outdated data.
            dialogView.findViewById<ComponentButton>(R.id.button).setOnClickListener {
                loadSurvey(true, false, false)
                dialog.dismiss()
            }
            dialog.setCancelable(false)
            dialog.setView(dialogView)
            dialog.show()
            // Kept so that onDestroyView can dismiss it. The state stays OUTDATED, so the next
            // view builds a new one.
            outdatedDialog = dialog
        }
    }

    private fun showUnknownErrorState(show: Boolean) {
        requireView().findViewById<SpaceAwareEmptyState>(R.id.unknownErrorState).visibility =
                if (show) View.VISIBLE else View.GONE
    }

    private fun viewAnswers(questions: List<Question>, userAnswers: List<UserAnswer>?) {

        val submissionRuleType = presenter.surveyData?.submissionRuleType
        when {
            // SINGLE shows the submitted answers read-only, dims the list to half opacity and puts
            // the footer in its submitted form.
            submissionRuleType == SurveyData.SubmissionRuleType.SINGLE.type -> {
                adapter =
                    SurveyItemAdapter(
                        surveyDescription = presenter.surveyData!!.description,
                        dataSet = presenter.getDataSet(questions, userAnswers, null),
                        viewModelMap = presenter.viewModelMap,
                        enableEditing = false,
                        presenter = presenter
                    )
                requireView().findViewById<RelativeLayout>(R.id.questionRecyclerViewContainer)
                        .alpha = 0.5F
                progressFooter.setSubmitted()
            }

            // CAN_REVISE_SUBMISSION reopens the previous answers for editing and saves them
            // through the presenter so the progress counts them. userAnswers must not be null
            // here.
            submissionRuleType == SurveyData.SubmissionRuleType.CAN_REVISE_SUBMISSION.type -> {
                adapter =
                    SurveyItemAdapter(
                        surveyDescription = presenter.surveyData!!.description,
                        dataSet = presenter.getDataSet(questions, userAnswers, null),
                        viewModelMap = presenter.viewModelMap,
                        enableEditing = true,
                        presenter = presenter
                    )
                presenter.saveAnswers(userAnswers!!)
                requireView().findViewById<RelativeLayout>(R.id.questionRecyclerViewContainer)
                        .alpha = 1.0F
                presenter.refreshProgress()
            }
            // MULTIPLE starts a new blank attempt: no previous answers are passed to the data set.
            submissionRuleType == SurveyData.SubmissionRuleType.MULTIPLE.type -> {
                adapter =
                    SurveyItemAdapter(
                        surveyDescription = presenter.surveyData!!.description,
                        dataSet = presenter.getDataSet(questions, null, null),
                        viewModelMap = presenter.viewModelMap,
                        enableEditing = true,
                        presenter = presenter
                    )
                requireView().findViewById<RelativeLayout>(R.id.questionRecyclerViewContainer)
                        .alpha = 1.0F
                presenter.refreshProgress()
            }
        }
        // For any other rule type no new adapter is built, and the existing adapter is set again.
        questionRecyclerView.adapter = adapter
    }

    private fun viewAnswersKey(
        questions: List<Question>,
        userAnswers: List<UserAnswer>?,
        answerKeys: List<AnswerKey>?
    ) {

        // surveyData must be loaded. The rows receive both the user's answers and the answer keys,
        // so each question can show what is correct.
        presenter.surveyData!!.let {
            adapter =
                    SurveyItemAdapter(
                        surveyDescription = it.description,
                        dataSet = presenter.getDataSet(questions, userAnswers, answerKeys),
                        viewModelMap = presenter.viewModelMap,
                        enableEditing = true,
                        presenter = presenter
                    )
            requireView().findViewById<RelativeLayout>(R.id.questionRecyclerViewContainer).alpha =
                    1.0F

            // The footer shows the score against the possible points instead of the answered
            // count.
            progressFooter.setViewAnswerSubmitted(it.score, presenter.surveyData!!.possible_points)

            questionRecyclerView.adapter = adapter
        }
    }
}
