/*
 * Drives the connection card on the scan page. A QR bitmap of a badge string is fed to the camera,
 * the app looks the badge up on the stub server, and the card's title and button text report the
 * answer. IdentityRoutes gives the tests the server's state, both to seed attendees and
 * invitations and to check what the app sent. The server answers on its own threads, so each step
 * that needs a reply polls with waitUntil.
 */
package com.sydato.android.identity

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.qrscanner.ScannerCamera
import com.sydato.stubserver.IdentityRoutes
import net.glxn.qrgen.android.QRCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Connecting with a scanned attendee from the scan page. */
@RunWith(RobolectricTestRunner::class)
class IdentityConnectTest {

    private val server = identityServer()
    private val state = IdentityRoutes.of(server)
    /**
     * Property initialisers run top to bottom, so the server and its host preference exist before
     * the activity is created on the scan page.
     */
    private val activity = startIdentity(signedIn = true, page = IdentityActivity.PAGE_SCAN_CODE).setup().get()
    private val card: View get() = activity.findViewById(R.id.connectionCard)
    private val title: String get() = activity.findViewById<TextView>(R.id.connectionTitle).text.toString()
    private val button: Button get() = activity.findViewById(R.id.connectionButton)

    @After
    fun tearDown() = server.close()

    /** Holds the badge in front of the camera and waits for the server's answer. */
    private fun scan(badge: String, answered: () -> Boolean) {
        ScannerCamera.feed(QRCode.from(badge).withSize(240, 240).bitmap())
        // The card shows as soon as the code is read, before any answer arrives; answered then
        // waits for the lookup.
        assertEquals(View.VISIBLE, card.visibility)
        waitUntil(answered)
    }

    @Test
    fun requestsAConnectionWithANewAttendeeThenCloses() {
        scan("badge-bob") { button.text == "Send request" }
        assertEquals("Connect with Bob Stone", title)
        assertTrue(button.isEnabled)

        button.performClick()
        waitUntil { button.text == "Request sent" }
        assertFalse(button.isEnabled)
        // single also checks that exactly one invitation was sent, from Ann (42, the signed-in
        // user) to Bob (77).
        val invitation = state.invitations.single()
        assertEquals("42", invitation.fromUserId)
        assertEquals("77", invitation.toUserId)
        assertEquals("scan", invitation.method)

        // Advances the main looper's clock by 1.5 s so the card's delayed hide runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun acceptsAnInboundRequest() {
        // A pending invitation from Bob (77) to Ann (42) in guide 7 makes scanning Bob's badge
        // offer Accept connection.
        state.invite("77", "42", 7)
        scan("badge-bob") { button.text == "Accept connection" }
        button.performClick()
        waitUntil { button.text == "Connected" }
        assertEquals("Connected with Bob Stone", title)
        assertTrue(state.connected("42", "77"))
    }

    @Test
    fun unknownCodeOffersRetryWhichFindsTheAttendeeOnceRegistered() {
        // No attendee has badge-cat yet, so the lookup fails and the card offers Retry. Once Cat
        // is registered, the same button repeats the lookup.
        scan("badge-cat") { button.text == "Retry" }
        assertEquals("Whoops!", title)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.connectionAvatar).visibility)

        state.addAttendee("88", 7, "badge-cat", "Cat", "Moss", null)
        button.performClick()
        waitUntil { button.text == "Send request" }
        assertEquals("Connect with Cat Moss", title)
    }

    @Test
    fun refusedRequestKeepsTheButtonForAnotherTry() {
        // Dan is registered in another guide only, so the server refuses a request in guide 7.
        state.addAttendee("99", 9, "badge-dan", "Dan", "Fox", null)
        scan("badge-dan") { button.text == "Send request" }
        button.performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Send request", button.text)
        assertTrue(button.isEnabled)
        assertTrue(state.invitations.isEmpty())
    }

    @Test
    fun ownCodeHidesTheButton() {
        scan("badge-ann") { title == "This is you, Ann Lee" }
        assertEquals(View.GONE, button.visibility)
    }
}
