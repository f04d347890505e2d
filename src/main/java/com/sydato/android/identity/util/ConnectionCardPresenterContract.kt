package com.sydato.android.identity.util

import com.sydato.models.scanning.IdentityScanResult
import com.sydato.persistence.guideset.guide.Guide

/**
 * What the connection card asks of its presenter.
 */
interface ConnectionCardPresenterContract {

    fun setGuide(guide: Guide)

    fun setOnCloseListener(onCloseListener: () -> Unit)

    fun setScanResult(scanResult: IdentityScanResult)

    fun onCloseClicked()

    fun onAction()
}
