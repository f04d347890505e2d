package com.sydato.android.session_verification.presenter

import com.sydato.models.scanning.ScanAttendeeResponse

/**
 * What the verification presenter and the card view ask of the automatic card's presenter.
 */
interface AutomaticVerificationCardPresenterContract {
    fun show(response: ScanAttendeeResponse)
    fun hide(onComplete: () -> Unit = {})
    fun onEnterComplete()
    fun onHidden(cancelled: Boolean)
    fun onUserFling()
    fun onVisibilityChanged(visibilityFraction: Float)
}
