/*
 * Wraps a Handler, by default one on the main looper, in open methods, so presenters post and
 * cancel delayed runnables through an object that subclasses can replace.
 */
package com.sydato.common.presenter_utils

import android.os.Handler
import android.os.Looper

/**
 * Delayed work for presenters, on the main thread.
 */
open class HandlerWrapper(private val handler: Handler = Handler(Looper.getMainLooper())) {

    open fun postDelayed(runnable: Runnable, delayMs: Long) {
        handler.postDelayed(runnable, delayMs)
    }

    open fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
