/*
 * Holds the survey screen's current state and tells one listener whenever that state changes. Each
 * should* method maps the state to one part of the screen to show. While the state is still null,
 * every one of them returns false.
 */
package com.sydato.survey.view

class SurveyViewState {
    enum class ViewStateEnum private constructor(val state: Int) {
        LOADING(0),
        IN_PROGRESS(1),
        VIEWING_ANSWERS(2),
        SUBMITTED(3),
        UNAUTHORIZED(4),
        OUTDATED(5),
        SUBMISSIONS_DISABLED(6),
        VIEWING_CORRECT_ANSWERS(7),
        UNKNOWN_ERROR(8)
    }

    /**
     * Only one listener is held, and setListener replaces it.
     */
    private var stateChangedListener: ViewStateChangedListener? = null
    var state: ViewStateEnum? = null
        set(state) {
            // Assigning the current value again does nothing, so the listener is called only on a
            // real change. refresh is the way to force a callback.
            if (field == state) return
            field = state
            if (stateChangedListener != null) {
                stateChangedListener!!.onViewStateChanged()
            }
        }

    fun refresh() {
        stateChangedListener?.onViewStateChanged()
    }

    fun setListener(listener: ViewStateChangedListener) {
        stateChangedListener = listener
    }

    /**
     * The question cards and the footer are shown for the same three states: IN_PROGRESS,
     * VIEWING_ANSWERS and VIEWING_CORRECT_ANSWERS.
     */
    fun shouldShowQuestionCards(): Boolean {
        return state == ViewStateEnum.IN_PROGRESS ||
                state == ViewStateEnum.VIEWING_ANSWERS ||
                state == ViewStateEnum.VIEWING_CORRECT_ANSWERS
    }

    fun shouldShowFooter(): Boolean {
        return state == ViewStateEnum.IN_PROGRESS ||
                state == ViewStateEnum.VIEWING_ANSWERS ||
                state == ViewStateEnum.VIEWING_CORRECT_ANSWERS
    }

    fun shouldShowSubmittedCard(): Boolean {
        return state == ViewStateEnum.SUBMITTED
    }

    fun shouldShowDisabledCard(): Boolean {
        return state == ViewStateEnum.SUBMISSIONS_DISABLED
    }

    fun shouldShowLoadingOverlay(): Boolean {
        return state == ViewStateEnum.LOADING
    }

    fun shouldShowOutdatedDialog(): Boolean {
        return state == ViewStateEnum.OUTDATED
    }

    fun shouldShowLoginEmptyState(): Boolean {
        return state == ViewStateEnum.UNAUTHORIZED
    }

    fun shouldShowUnknownErrorState(): Boolean {
        return state == ViewStateEnum.UNKNOWN_ERROR
    }

    interface ViewStateChangedListener {
        fun onViewStateChanged()
    }
}
