/*
 * Checks when the attendance-manager notice should appear. shouldShow is false without a user, and
 * true for a user and guide until that user dismisses it there; it stays true for other users and
 * other guides. show starts the notice through its start helper from a throwaway host activity,
 * then builds the activity from the intent the application recorded. Both the dismiss button and
 * Back finish the notice and mark it as seen.
 */
package com.sydato.android.session_verification

import android.app.Activity
import android.widget.TextView
import android.view.View
import com.sydato.android.R
import com.sydato.models.User
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notice that the user was made attendance manager, shown once per guide and user. */
@RunWith(RobolectricTestRunner::class)
class RoleGrantedTest {

    private val app = RuntimeEnvironment.getApplication()
    private val ann = User(42, "Ann", "Lee")

    @After
    fun tearDown() {
        // CURRENT_USER is global, so it is cleared after each test to keep it from leaking into
        // others.
        GlobalsUtil.CURRENT_USER = null
    }

    /**
     * The result of start is discarded and only the started intent is used; for example,
     * show(expo) returns a created, started and resumed notice for guide 7.
     */
    private fun show(guide: Guide) =
        AttendanceManagerRoleGrantedActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), guide, ann).let {
            Robolectric.buildActivity(AttendanceManagerRoleGrantedActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }

    @Test
    fun noticeShowsUntilDismissedForEachGuideAndUser() {
        GlobalsUtil.CURRENT_USER = ann
        val expo = Guide(7, "guide7", "Expo", null)
        val gala = Guide(9, "guide9", "Gala", null)
        assertFalse(AttendanceManagerRoleGrantedActivity.shouldShow(app, expo, null))
        assertTrue(AttendanceManagerRoleGrantedActivity.shouldShow(app, expo, ann))

        val notice = show(expo)
        assertEquals("You have been made Attendance manager for this guide. You can now verify who attends its sessions.",
            notice.findViewById<TextView>(R.id.roleMessage).text.toString())
        notice.findViewById<View>(R.id.dismiss).performClick()
        assertTrue(notice.isFinishing)
        assertFalse(AttendanceManagerRoleGrantedActivity.shouldShow(app, expo, ann))
        // Bob (id 77) has not dismissed it for Expo, so it still shows for him: the seen mark is
        // kept per user as well as per guide.
        assertTrue(AttendanceManagerRoleGrantedActivity.shouldShow(app, expo, User(77, "Bob", "Stone")))

        // Back dismisses it too.
        val other = show(gala)
        other.onBackPressed()
        assertTrue(other.isFinishing)
        assertFalse(AttendanceManagerRoleGrantedActivity.shouldShow(app, gala, ann))
    }
}
