/*
 * Robolectric tests of a guide's admin invite screen, run against a StubServer that records what
 * the app sends. Each test builds guide 41 with an "Invite people" menu item and opens it through
 * openInvite. The first test walks the form from refusals to a successful send. The second picks a
 * group in AdminGroupSelectActivity, carries it across a recreation and returns it to the invite
 * screen. Both tests read the server's record through routes, and the server is closed after each
 * test.
 */
package com.sydato.android.admin

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.activity.AdminGroupSelectActivity
import com.sydato.android.admin.guideinvite.activity.AdminGuideInviteActivity
import com.sydato.android.home.waitUntil
import com.sydato.android.registration.measure
import com.sydato.android.registration.openFirstMenuItem
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.stubserver.AdminRegistrationFeedRoutes
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdminGuideInviteTest {

    /**
     * A new server per test instance; tearDown closes it after every test.
     */
    private val server = StubServer()
    /**
     * A getter, so each read goes through AdminRegistrationFeedRoutes.of(server), and invites,
     * revokedGuides and groups are read from this test's server.
     */
    private val routes get() = AdminRegistrationFeedRoutes.of(server)

    @After
    fun tearDown() = server.close()

    /** Guide 41 with an invite menu item; from the launcher, its row, then "Invite people". */
    private fun openInvite(): AdminGuideInviteActivity {
        // Empties the cached guide sessions before guide 41 is added, so its database session is
        // opened fresh for this test.
        Persistence.GUIDE_SESSION.clear()
        val guide = Guide(41, "guide41", "Summit", GuideSummary(null, null, null, null, true))
        GuideSet.add("sydato", guide)
        guide.getDatabase(RuntimeEnvironment.getApplication()).session.guideMenuItemDao
            .insert(GuideMenuItem(null, "Invite people", "gb://guide/41/invite"))
        return openFirstMenuItem(server) as AdminGuideInviteActivity
    }

    /**
     * Sets the text of the TextInputEditText with the given id on this activity.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)
    /**
     * Reads the text shown in the view with id R.id.snackbar.
     */
    private fun Activity.snackbar() = findViewById<TextView>(R.id.snackbar).text.toString()

    @Test
    fun invitesByEmailAfterCheckingTheFormAndShowsWhatTheServerRefuses() {
        val invite = openInvite()
        invite.type(R.id.emailInput, "not-an-email")
        invite.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(invite.findViewById<TextInputLayout>(R.id.userEmailLayout).isErrorEnabled)

        invite.type(R.id.emailInput, "guest@example.com")
        // Opening the customize row makes the introduction required: an empty one sets
        // customIntroLayout's error.
        invite.findViewById<View>(R.id.customizeRow).performClick()
        assertEquals(View.VISIBLE, invite.findViewById<View>(R.id.customizeContainer).visibility)
        invite.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(invite.findViewById<TextInputLayout>(R.id.customIntroLayout).isErrorEnabled)
        assertTrue(routes.invites.isEmpty())

        // With guide 41 marked revoked, the server refuses the send and the screen shows the
        // revoked-access message.
        routes.revokedGuides.add(41)
        invite.type(R.id.customIntroInput, "Join us at the Summit")
        invite.findViewById<View>(R.id.sendButton).performClick()
        waitUntil { invite.snackbar() == invite.getString(R.string.ADMIN_INVITE_ERROR_REVOKED_ACCESS) }

        routes.revokedGuides.clear()
        invite.findViewById<View>(R.id.sendButton).performClick()
        waitUntil { invite.snackbar() == invite.getString(R.string.ADMIN_INVITE_SUCCESS) }
        // single() also fails unless exactly one invite was recorded, so the refused attempts left
        // no invite.
        val sent = routes.invites.single()
        assertEquals("guest@example.com", sent.get("email").asString)
        assertEquals(41, sent.get("guide").asInt)
        assertEquals("Join us at the Summit", sent.get("customized_introduction").asString)
        // After a successful send the email field is emptied.
        assertEquals("", invite.findViewById<TextInputEditText>(R.id.emailInput).text.toString())
    }

    @Test
    fun picksGroupsKeepsThemAcrossRotationAndSendsThem() {
        routes.putInviteGroup(41, 3, "Speakers")
        routes.putInviteGroup(41, 4, "Sponsors")
        val invite = openInvite()
        invite.findViewById<View>(R.id.assignRow).performClick()
        val pick = shadowOf(invite).nextStartedActivityForResult
        assertEquals(405, pick.requestCode)

        // Robolectric only records the started intent, so the picker is built from it.
        val controller = Robolectric.buildActivity(AdminGroupSelectActivity::class.java, pick.intent).setup()
        var list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 2 }
        // Lays the list out so its rows exist as children for getChildAt.
        measure(list)
        list.getChildAt(1).performClick()
        assertEquals(1, controller.get().findViewById<ChipGroup>(R.id.chipGroup).childCount)

        // Recreation, as on rotation: after it the list holds one row and the chip stays, so the
        // pick survives.
        controller.recreate()
        list = controller.get().findViewById(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, controller.get().findViewById<ChipGroup>(R.id.chipGroup).childCount)
        controller.get().findViewById<View>(R.id.saveChangesButton).performClick()
        assertTrue(controller.get().isFinishing)

        // Hands the picker's result code and result intent back to the invite screen, which then
        // shows the chosen group as one chip.
        shadowOf(invite).receiveResult(pick.intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
        assertEquals(1, invite.findViewById<ChipGroup>(R.id.chipGroup).childCount)
        invite.type(R.id.emailInput, "guest@example.com")
        invite.findViewById<View>(R.id.sendButton).performClick()
        waitUntil { routes.invites.size == 1 }
        // The send carries the picked group's id in the "groups" array.
        assertEquals(4, routes.invites[0].getAsJsonArray("groups")[0].asInt)
    }
}
