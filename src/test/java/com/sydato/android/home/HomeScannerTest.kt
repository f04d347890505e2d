/*
 * Tests scanning codes from the Find guides page. openScannerPage tells Robolectric's package
 * manager that a camera exists, launches home and selects Find guides. tapScan runs the toolbar's
 * scanner action and idles the main looper so the scanner's animations can finish. qr renders a
 * string as a 200×200 QR bitmap, which ScannerCamera.feed passes to the scanner as a camera frame.
 * The tests cover the camera permission request, a guide link that opens guide details, a code
 * that opens a dialog instead, and closing the scanner or reopening it mid-fade.
 */
package com.sydato.android.home

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.FetchGuideDetailsActivity
import com.sydato.android.home.search.HomeSearchView
import com.sydato.android.qrscanner.ScannerCamera
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Scanning a code from the Find guides page. */
@RunWith(RobolectricTestRunner::class)
class HomeScannerTest {

    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    private fun qr(text: String): Bitmap {
        // ZXing returns a 200×200 BitMatrix of set and unset modules.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Row-major pixels: index i maps to x = i % 200 and y = i / 200, so index 201 is (1, 1).
        // Set modules become opaque black (0xFF000000) and unset ones white (-1).
        val pixels = IntArray(200 * 200) { if (matrix.get(it % 200, it / 200)) -0x1000000 else -1 }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
    }

    private fun openScannerPage(): Pair<HomeActivity, HomeSearchView> {
        // The camera feature is set before launch, while the page is still being built.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val activity = RunApp.launch(server).get() as HomeActivity
        activity.findViewById<HomeBottomNavigationView>(R.id.homeBottomNavigation).selectedItemId = R.id.findGuides
        return activity to activity.findViewById(R.id.homeSearchView)
    }

    private fun tapScan(page: HomeSearchView) {
        // performIdentifierAction runs the scanner menu item as if it had been tapped.
        page.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.scanner, 0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun scanAsksForTheCameraThenOpensAndStartsWhatTheCodeLinks() {
        val (activity, page) = openScannerPage()
        val scanner = page.findViewById<View>(R.id.scanner)
        tapScan(page)
        // Without the permission, the first tap only requests CAMERA and leaves the scanner
        // hidden.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(View.GONE, scanner.visibility)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tapScan(page)
        // Once the permission is granted, the scanner opens, is tagged as expanded, and the
        // passphrase button fades to alpha 0.
        assertEquals(View.VISIBLE, scanner.visibility)
        assertEquals(true, scanner.getTag(R.id.scannerExpanded))
        assertEquals(0f, page.findViewById<View>(R.id.passphraseButton).alpha)

        ScannerCamera.feed(qr("gb://guide/7"))
        // gb://guide/7 is not downloaded: its details open, tagged as a download from a scan.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FetchGuideDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(7, started.getIntExtra(FetchGuideDetailsActivity.guideIdKey, 0))
        assertEquals("scan", started.getParcelableExtra<DownloadExtras>(FetchGuideDetailsActivity.downloadExtrasKey)!!.downloadMethod)
        // After idling, the scanner has closed and the passphrase button is fully visible again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, scanner.visibility)
        assertEquals(1f, page.findViewById<View>(R.id.passphraseButton).alpha)

        // A second scan reads its code too.
        tapScan(page)
        ScannerCamera.feed(qr("gb://guide/8"))
        // The second code opens guide 8, so the scanner still reads codes after closing once.
        assertEquals(8, shadowOf(activity).nextStartedActivity.getIntExtra(FetchGuideDetailsActivity.guideIdKey, 0))
    }

    @Test
    fun personsCodeShowsDialogAndCloseEndsTheScan() {
        val (activity, page) = openScannerPage()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tapScan(page)
        // This code is not a guide link, so it shows a dialog and starts no activity.
        ScannerCamera.feed(qr("badge-42"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        dialog.dismiss()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Tapping the overlay closes the scan, and after idling both the scanner and the overlay
        // are gone.
        page.findViewById<View>(R.id.scannerOverlay).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, page.findViewById<View>(R.id.scanner).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.scannerOverlay).visibility)

        // Scan tapped again while the close still fades the scanner out: it stays open.
        tapScan(page)
        page.findViewById<View>(R.id.scannerOverlay).performClick()
        // No idling between the close and this tap, so the reopen lands during the fade-out and
        // leaves the scanner visible at full alpha.
        tapScan(page)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.scanner).visibility)
        assertEquals(1f, page.findViewById<View>(R.id.scanner).alpha)
    }
}
