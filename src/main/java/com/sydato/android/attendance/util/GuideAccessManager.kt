package com.sydato.android.attendance.util

/**
 * The invite-only guides the signed-in user has been let into.
 */
class GuideAccessManager private constructor() {

    private val granted = mutableSetOf<Int>()

    fun onAccessGranted(guideId: Int) {
        granted.add(guideId)
    }

    fun hasAccess(guideId: Int) = guideId in granted

    companion object {
        private val instance = GuideAccessManager()

        @JvmStatic
        fun get() = instance
    }
}
