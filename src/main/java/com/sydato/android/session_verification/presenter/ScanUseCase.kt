/*
 * Adapts the session verification flow to camera scanning by passing UseCase callbacks on to the
 * scanner View. It reports SCAN for both metrics and does not ask for the scrim to be shown at all
 * times.
 */
package com.sydato.android.session_verification.presenter

class ScanUseCase(private val view: ScanUseCase.View) : SessionVerificationPresenter.UseCase {

    interface View {
        fun startLoading()
        fun stopLoading()
        fun onUnknownError()
        fun onUserDoesNotExist()
        fun startScanning()
        fun stopScanning()
        fun setErrorScrimAlpha(alpha: Float)
        fun setSuccessScrimAlpha(alpha: Float)
    }

    override fun alwaysShowScrim(): Boolean {
        return false
    }

    override val verificationMethod: AttendanceVerificationMetrics.VerificationMethod
        get() = AttendanceVerificationMetrics.VerificationMethod.SCAN

    override val deleteMethod: AttendanceVerificationMetrics.DeleteMethod
        get() = AttendanceVerificationMetrics.DeleteMethod.SCAN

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

    /**
     * Blocking requests stops the scanner, so no new codes are read until allowNewRequests starts
     * it again.
     */
    override fun blockNewRequests() {
        view.stopScanning()
    }

    override fun allowNewRequests() {
        view.startScanning()
    }

    /**
     * There is nothing to reset after a successful action here, whereas the email flow clears its
     * field.
     */
    override fun onRegistrationActionSuccessful() {}

    override fun setErrorScrimAlpha(alpha: Float) {
        view.setErrorScrimAlpha(alpha)
    }

    override fun setSuccessScrimAlpha(alpha: Float) {
        view.setSuccessScrimAlpha(alpha)
    }

}
