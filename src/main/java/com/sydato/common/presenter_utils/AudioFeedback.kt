package com.sydato.common.presenter_utils

/**
 * A sound a presenter plays to confirm an outcome.
 */
interface AudioFeedback {
    fun play()
}
