/*
 * Adapts the session verification flow to entry by email by passing each UseCase callback on to
 * the email screen's View. It reports EMAIL for both metrics and asks for the scrim to be shown at
 * all times. Blocking and allowing requests go straight to the view, and the email field is
 * cleared once a registration action succeeds.
 */
package com.sydato.android.session_verification.presenter

class EmailUseCase(private val view: EmailUseCase.View) : SessionVerificationPresenter.UseCase {

    interface View {
        fun startLoading()
        fun stopLoading()
        fun onUnknownError()
        fun onUserDoesNotExist()
        fun blockNewRequests()
        fun allowNewRequests()
        fun clearEmail()
        fun setScrimAlpha(alpha: Float)
    }

    override fun alwaysShowScrim(): Boolean {
        return true
    }

    override val verificationMethod: AttendanceVerificationMetrics.VerificationMethod
        get() = AttendanceVerificationMetrics.VerificationMethod.EMAIL

    override val deleteMethod: AttendanceVerificationMetrics.DeleteMethod
        get() = AttendanceVerificationMetrics.DeleteMethod.EMAIL

    override fun startLoading() {
        view.startLoading()
    }

    override fun stopLoading() {
        view.stopLoading()
    }

    override fun onUnknownError() {
        view.onUnknownError()
    }

    override fun onUserDoesNotExist() {
        view.onUserDoesNotExist()
    }

    override fun blockNewRequests() {
        view.blockNewRequests()
    }

    override fun allowNewRequests() {
        view.allowNewRequests()
    }

    override fun onRegistrationActionSuccessful() {
        view.clearEmail()
    }

    override fun setErrorScrimAlpha(alpha: Float) {
        view.setScrimAlpha(alpha)
    }

    /**
     * Error and success drive the same single scrim on this view, so the only difference between
     * them is the alpha passed in.
     */
    override fun setSuccessScrimAlpha(alpha: Float) {
        view.setScrimAlpha(alpha)
    }

}
