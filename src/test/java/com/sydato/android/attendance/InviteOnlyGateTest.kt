/*
 * Checks the gate that a refused download of an invite-only guide leads to, against a stub server.
 * Each test instance sets up guide 9 as invite-only for one address, with two accounts, only one
 * of which is invited. openGate() opens the guide's download sheet, taps download, waits for the
 * gate activity to be started and builds it from that intent. The tests then type addresses and
 * follow the switcher's page, the snackbar, the magic-link requests the routes record and
 * GlobalsUtil.CURRENT_USER. tearDown closes the server and clears that global, so no session leaks
 * into the next test.
 */
package com.sydato.android.attendance

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import com.sydato.android.R
import com.sydato.android.attendance.event.MagicLinkInvalidEvent
import com.sydato.android.attendance.ui.InviteOnlyActivity
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.android.home.pointApp
import com.sydato.android.home.putGuide
import com.sydato.android.home.waitUntil
import com.sydato.android.session_verification.eventNames
import com.sydato.android.session_verification.snackbar
import com.sydato.models.User
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.VerificationRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The gate an invite-only guide's download leads to, and its "magic link sent" page. */
@RunWith(RobolectricTestRunner::class)
class InviteOnlyGateTest {

    private val server = StubServer().apply { pointApp() }
    /**
     * Account 42 has the invited address and account 5 has another one, giving the invited and the
     * refused case.
     */
    private val routes = VerificationRoutes.of(server).apply {
        inviteOnly(9, "ann@example.com")
        addAccount(42, "ann@example.com", "Ann", "Lee")
        addAccount(5, "zed@example.com", "Zed", "Ray")
    }
    /**
     * The local guide record handed to the sheet. Its id 9 and space "sydato" must match the
     * server guide and the space the download test reads back.
     */
    private val guide = HomeGuide(9, "Private Gala", "", "guide9", "sydato")

    @After
    fun tearDown() {
        server.close()
        // CURRENT_USER is a shared global, so leaving it set would start the next test signed in.
        GlobalsUtil.CURRENT_USER = null
    }

    /** The guide's sheet, and the gate its refused download opened. */
    private fun openGate(): Pair<DownloadGuideActivity, InviteOnlyActivity> {
        // The guide has to be on the server before the sheet opens and requests its download.
        server.putGuide(9, "Private Gala")
        val sheet = Robolectric.buildActivity(DownloadGuideActivity::class.java,
            DownloadGuideActivity.makeIntent(RuntimeEnvironment.getApplication(), guide, DownloadExtras("search"))).setup().get()
        sheet.findViewById<View>(R.id.downloadButton).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The gate is started asynchronously, so the test peeks until an intent is queued and then
        // takes it.
        waitUntil { app.peekNextStartedActivity() != null }
        // The sheet is returned as well, so a test can hand it the gate's result.
        return sheet to Robolectric.buildActivity(InviteOnlyActivity::class.java, app.nextStartedActivity).setup().get()
    }

    private fun InviteOnlyActivity.continueWith(email: String) {
        findViewById<EditText>(R.id.inviteEmail).setText(email)
        findViewById<View>(R.id.inviteContinue).performClick()
    }

    /**
     * displayedChild is 0 for the email page and 1 for the page saying a link was sent.
     */
    private fun InviteOnlyActivity.page() = findViewById<ViewSwitcher>(R.id.inviteOnlyViewSwitcher).displayedChild

    @Test
    fun signedOutUserOnTheListIsSentAMagicLinkThatCanBeResentOrReplaced() {
        val (_, gate) = openGate()
        assertEquals("Private Gala", gate.findViewById<TextView>(R.id.inviteGuideName).text.toString())
        gate.continueWith("zed@example.com")
        // An address that has an account but is not on the list is refused. A malformed one can't
        // be checked. Both leave the email page up.
        waitUntil { gate.snackbar() == "This email address is not on the invite list" }
        gate.continueWith("not an email")
        waitUntil { gate.snackbar() == "That email address could not be checked" }

        gate.continueWith("ann@example.com")
        waitUntil { gate.page() == 1 }
        // single() also asserts that exactly one link was requested, so neither failed try sent
        // one.
        val sent = routes.magicLinks.single()
        // The request body must carry the email, app id 1, guide 9 and is_resend false, all read
        // as strings.
        assertEquals(listOf("ann@example.com", "1", "9", "false"), listOf("email", "app_id", "guide_id", "is_resend").map { sent.get(it).asString })
        // The sent page ends with the address on its own line.
        assertTrue(gate.findViewById<TextView>(R.id.emptyStateSubtitle).text.endsWith("\nann@example.com"))
        assertEquals(View.VISIBLE, gate.findViewById<View>(R.id.signInManuallyButton).visibility)

        gate.findViewById<View>(R.id.resendMagicLink).performClick()
        waitUntil { gate.snackbar() == "We sent the link again" }
        // The resend records a second request with is_resend true and stays on page 1.
        assertEquals(true, routes.magicLinks.last().get("is_resend").asBoolean)
        assertEquals(1, gate.page())

        // An invalid link brings back the email page, to try another address.
        MagicLinkInvalidEvent().post()
        assertEquals(0, gate.page())
        // Analytics events reach the server asynchronously, so the test waits until both names
        // have arrived.
        waitUntil { server.eventNames().containsAll(listOf("SignUpFlowInitiated", "SignUpMagicLinkRequested")) }
    }

    @Test
    fun signedInUserWithoutAccessSignsInManuallyAsAnInvitedUserAndTheGuideDownloads() {
        GlobalsUtil.CURRENT_USER = User(5, "Zed", "Ray")
        val (sheet, gate) = openGate()
        // A signed-in user who is not on the list sees a message about it on the gate.
        waitUntil { gate.findViewById<TextView>(R.id.inviteMessage).text.contains("not on this guide's invite list") }

        // Asking for a link signs Zed out; signing in by hand as Ann lets her in.
        gate.continueWith("ann@example.com")
        waitUntil { gate.page() == 1 }
        // Requesting a link clears CURRENT_USER before any new sign-in.
        assertNull(GlobalsUtil.CURRENT_USER)
        gate.findViewById<View>(R.id.signInManuallyButton).performClick()
        waitUntil { gate.isFinishing }
        // Signing in by hand as the invited account finishes the gate with user 42 signed in.
        assertEquals(42, GlobalsUtil.CURRENT_USER!!.id)

        // The gate's OK downloads the guide without another tap.
        shadowOf(sheet).receiveResult(gate.intent, shadowOf(gate).resultCode, null)
        waitUntil { sheet.isFinishing }
        // After the download, the guide is stored locally under its space.
        assertEquals(listOf("Private Gala"), GuideSet.forSpace("sydato").map { it.name })
    }
}
