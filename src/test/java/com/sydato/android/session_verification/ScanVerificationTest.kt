/*
 * Exercises the badge scanner screen end to end. A QR bitmap built from a badge string is fed to
 * ScannerCamera, and the screen looks the code up on the stub server. The result shows as an
 * automatic card (verified or deleted) or as a manual card offering an action. open wires in the
 * controls every test needs before the screen starts: the RxJava computation scheduler becomes a
 * TestScheduler, so the capacity poll runs only when the test moves its clock; each MediaPlayer
 * created is captured to check which sound played; and camera permission is granted. tearDown
 * resets the Rx plugins so the test clock does not outlive the test.
 */
package com.sydato.android.session_verification

import android.Manifest
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sydato.android.R
import com.sydato.android.home.waitUntil
import com.sydato.android.qrscanner.ScannerCamera
import com.sydato.android.session_verification.models.ManualVerificationBody
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.VerificationRoutes
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** Verifying attendees of a session by scanning their badge. */
@RunWith(RobolectricTestRunner::class)
class ScanVerificationTest {

    private val server = StubServer()
    /**
     * Virtual clock for Rx computation work; nothing scheduled on it runs until triggerActions or
     * advanceTimeBy is called.
     */
    private val clock = TestScheduler()
    /**
     * Each MediaPlayer the screen creates, collected by the create listener set in open.
     */
    private val players = mutableListOf<MediaPlayer>()

    @After
    fun tearDown() {
        server.close()
        closeGuide()
        RxJavaPlugins.reset()
    }

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Pixels are row-major, so index it maps to x = it % 200 and y = it / 200; for example,
        // index 201 is (1, 1). Set modules take one color and clear modules the other.
        val pixels = IntArray(200 * 200) { if (matrix.get(it % 200, it / 200)) -0x1000000 else -1 }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
    }

    private fun open(capacity: Int? = 10): Pair<AttendanceVerificationActivity, VerificationRoutes> {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Gives every media source a fixed duration and no preparation delay, so players can be
        // prepared without waiting on the looper.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // Granted before the screen starts, which keeps the permission overlay of the last test
        // from appearing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val routes = server.verificationGuide(capacity)
        // Must run after the handlers above are installed, because the screen is created, started
        // and resumed inside this call.
        return fromSessionDetails(R.id.scanAttendance, AttendanceVerificationActivity::class.java).get() to routes
    }

    private fun scan(code: String) {
        ScannerCamera.feed(qr(code))
        // Lets the main looper run one virtual second of the work posted after the frame is fed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Whether the scanner has started the sound of this raw resource. */
    private fun played(sound: Int) = players.any { shadowOf(it).sourceResId == sound && shadowOf(it).state != ShadowMediaPlayer.State.PREPARED }

    private fun AttendanceVerificationActivity.shown(id: Int) = findViewById<View>(id).let { it.visibility == View.VISIBLE && it.translationY == 0f }

    private fun AttendanceVerificationActivity.cardText(card: Int, id: Int) =
        findViewById<ViewGroup>(card).findViewById<TextView>(id).text.toString()

    /**
     * The capacity label is the first child of capacityContainer, for example "1 of 10 verified"
     * with capacity 10, or "0 verified" when the session has none.
     */
    private fun AttendanceVerificationActivity.capacity() =
        (findViewById<ViewGroup>(R.id.capacityContainer).getChildAt(0) as TextView).text.toString()

    @Test
    fun registeredAttendeeIsVerifiedAndASecondScanOffersToDeleteTheRecord() {
        val (activity, routes) = open()
        assertEquals("Keynote", activity.text(R.id.scanSubtitle))
        scan("badge-ann")
        waitUntil { activity.shown(R.id.automaticVerificationCard) }
        assertEquals("Ann Lee", activity.text(R.id.cardName))
        assertEquals("Attendance verified", activity.cardText(R.id.automaticVerificationCard, R.id.cardSubtitle))
        // Ann is attendee 1 and is registered, so a single scan verifies her without asking.
        assertEquals(listOf(1L), routes.verifications.map { it.attendeeId })
        assertEquals("scan", routes.verifications.single().method)
        assertEquals("1 of 10 verified", activity.capacity())
        assertTrue(played(R.raw.scan_success))

        // The card goes by itself after 3 s, and scanning resumes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // A second scan of an already verified badge brings up the manual card, whose action
        // deletes the record.
        scan("badge-ann")
        waitUntil { activity.shown(R.id.manualVerificationCard) }
        assertEquals("Already verified", activity.text(R.id.cardTitle))
        activity.findViewById<View>(R.id.cardAction).performClick()
        waitUntil { routes.verifications.isEmpty() && activity.shown(R.id.automaticVerificationCard) }
        assertEquals("Attendance record deleted", activity.cardText(R.id.automaticVerificationCard, R.id.cardSubtitle))
        // Deleting brings the count from 1 back to 0 of 10.
        assertEquals("0 of 10 verified", activity.capacity())
        // The screen's events reach the stub server asynchronously, so they are awaited rather
        // than asserted at once.
        waitUntil { server.eventNames().containsAll(listOf("AttendeeVerificationScannerView", "AttendeeVerificationRecordCreated", "AttendeeVerificationRecordDeleted")) }
    }

    @Test
    fun unknownCodeIsNotFoundAndAnUnregisteredAttendeeCanBeVerifiedAnyway() {
        val (activity, routes) = open()
        scan("badge-nobody")
        // badge-nobody matches no attendee, so only a snackbar appears.
        waitUntil { activity.snackbar() == "No attendee found with this code" }
        scan("badge-cy")
        waitUntil { activity.shown(R.id.manualVerificationCard) }
        assertEquals("Not registered", activity.cardText(R.id.manualVerificationCard, R.id.cardTitle))
        // Cy (attendee 3) is neither registered nor waitlisted, and capacity 10 leaves room, so
        // the card offers to verify anyway.
        assertEquals("Cy is not registered for this session. There is still room.", activity.cardText(R.id.manualVerificationCard, R.id.cardSubtitle))
        assertEquals("Verify anyway", activity.cardText(R.id.manualVerificationCard, R.id.cardAction))
        assertTrue(activity.findViewById<View>(R.id.errorScrim).alpha > 0.5f)
        assertTrue(played(R.raw.scan_error))
        // Only the error sound has played so far; the success sound follows the confirmed
        // verification.
        assertFalse(played(R.raw.scan_success))
        activity.findViewById<View>(R.id.cardAction).performClick()
        waitUntil { activity.shown(R.id.automaticVerificationCard) }
        assertTrue(played(R.raw.scan_success))
        assertEquals(listOf(3L to "scan"), routes.verifications.map { it.attendeeId to it.method })
        // The error scrim is cleared once the verification succeeds.
        assertEquals(0f, activity.findViewById<View>(R.id.errorScrim).alpha)

        // Closing the card of a waitlisted attendee leaves them unverified and scanning goes on.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        scan("badge-bob")
        waitUntil { activity.shown(R.id.manualVerificationCard) }
        assertEquals("Waitlisted", activity.cardText(R.id.manualVerificationCard, R.id.cardTitle))
        // Closing the card records nothing. The later snackbar shows that scanning resumed, and
        // the count stays at Cy's single verification.
        activity.findViewById<View>(R.id.cardClose).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        scan("badge-nobody")
        waitUntil { activity.snackbar() == "No attendee found with this code" }
        assertEquals(1, routes.verifications.size)
    }

    @Test
    fun capacityIsPolledEveryTenSecondsWhileTheScannerIsInFront() {
        // With no capacity, the label drops the "of" part, for example "0 verified".
        val (activity, routes) = open(capacity = null)
        // Runs the poll that is due at virtual time zero.
        clock.triggerActions()
        waitUntil { activity.capacity() == "0 verified" }
        // Another device verifies Ann.
        val api = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)
        // Runs on its own thread and is joined, so the server holds the record before the
        // assertion, while the screen has not yet seen it.
        Thread { api.manuallyVerifyAttendee(ManualVerificationBody(3, 1, "scan"), "guide7", "x").execute() }.apply { start(); join() }
        assertEquals(1, routes.verifications.size)
        // Only the next poll, ten virtual seconds later, brings the count to 1.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        waitUntil { activity.capacity() == "1 verified" }
    }

    @Test
    fun withoutTheCameraTheOverlayAsksForItAndARefusalClosesTheScanner() {
        // Unlike open, camera permission is not granted here.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server.verificationGuide()
        val activity = fromSessionDetails(R.id.scanAttendance, AttendanceVerificationActivity::class.java).get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.permissionOverlay).visibility)
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // Denying the request made at start finishes the screen.
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }
}
