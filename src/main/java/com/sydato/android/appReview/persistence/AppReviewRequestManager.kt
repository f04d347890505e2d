package com.sydato.android.appReview.persistence

import android.content.Context

/**
 * Counts what the person does that may lead to asking for an app review; sessions added to My
 * Schedule are one such thing.
 */
class AppReviewRequestManager private constructor() {

    fun logSessionAdded(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(SESSIONS_ADDED, prefs.getInt(SESSIONS_ADDED, 0) + 1).apply()
    }

    companion object {
        private const val PREFS = "app_review"
        const val SESSIONS_ADDED = "sessions_added"
        private val INSTANCE = AppReviewRequestManager()

        @JvmStatic
        fun get(): AppReviewRequestManager = INSTANCE
    }
}
