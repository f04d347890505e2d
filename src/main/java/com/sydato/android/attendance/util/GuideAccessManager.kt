package com.sydato.android.attendance.util

import com.sydato.models.User

/**
 * The invite-only guides the signed-in user has been let into.
 */
class GuideAccessManager private constructor() {

    private val granted = mutableSetOf<Int>()

    fun onAccessGranted(guideId: Int) {
        granted.add(guideId)
    }

    fun hasAccess(guideId: Int) = guideId in granted

    /** Signing the user out would lose the invite-only guides they were let into. */
    fun userHasLoginRequiredGuides(user: User?) = user != null && granted.isNotEmpty()

    companion object {
        private val instance = GuideAccessManager()

        @JvmStatic
        fun get() = instance
    }
}
