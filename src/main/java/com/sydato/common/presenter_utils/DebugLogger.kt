package com.sydato.common.presenter_utils

import android.util.Log

/**
 * Debug-level log lines for presenters and the helpers they drive.
 */
class DebugLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
