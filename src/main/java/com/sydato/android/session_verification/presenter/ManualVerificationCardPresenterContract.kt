package com.sydato.android.session_verification.presenter

import com.sydato.models.scanning.ScanAttendeeResponse

/**
 * What the verification presenter and the card view ask of the manual card's presenter.
 */
interface ManualVerificationCardPresenterContract {
    fun show(response: ScanAttendeeResponse)
    fun hide(animated: Boolean, onComplete: () -> Unit)
    fun onAction()
    fun onLoadingStarted()
    fun onLoadingComplete()
    fun onClose()
    fun onHidden(cancelled: Boolean)
    fun onVisibilityChanged(visibilityFraction: Float)
}
