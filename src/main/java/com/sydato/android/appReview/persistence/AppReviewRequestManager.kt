package com.sydato.android.appReview.persistence

import android.content.Context
import android.content.SharedPreferences
import com.sydato.android.appReview.AppReviewDialog

/**
 * Counts what the person does that may lead to asking for an app review; sessions added to My
 * Schedule are one such thing. Every SESSIONS_BEFORE_PROMPT added sessions the review prompt opens,
 * until the person follows it to the store or to feedback (never again); a dismissal starts the
 * count over.
 */
class AppReviewRequestManager private constructor() {

    private var prefs: SharedPreferences? = null

    /** Called once where the app starts. */
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun logSessionAdded(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val added = prefs.getInt(SESSIONS_ADDED, 0) + 1
        prefs.edit().putInt(SESSIONS_ADDED, added).apply()
        if (added >= SESSIONS_BEFORE_PROMPT && !prefs.getBoolean(NEVER_SHOW_AGAIN, false)) {
            prefs.edit().putInt(SESSIONS_ADDED, 0).apply()
            AppReviewDialog.start(context)
        }
    }

    fun logFeedbackLinkTapped(rating: Float) = logOutcome("feedback", rating)

    fun logReviewLinkTapped(rating: Float) = logOutcome("review", rating)

    fun logPromptDismissed(rating: Float) = logOutcome("dismissed", rating)

    fun logNeverShowAgain() {
        prefs?.edit()?.putBoolean(NEVER_SHOW_AGAIN, true)?.apply()
    }

    private fun logOutcome(outcome: String, rating: Float) {
        prefs?.edit()?.putString(LAST_OUTCOME, outcome)?.putFloat(LAST_RATING, rating)?.apply()
    }

    companion object {
        private const val PREFS = "app_review"
        const val SESSIONS_ADDED = "sessions_added"
        const val NEVER_SHOW_AGAIN = "never_show_again"
        const val LAST_OUTCOME = "last_outcome"
        const val LAST_RATING = "last_rating"
        const val SESSIONS_BEFORE_PROMPT = 3
        private val INSTANCE = AppReviewRequestManager()

        @JvmStatic
        fun get(): AppReviewRequestManager = INSTANCE
    }
}
