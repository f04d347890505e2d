/*
 * Checks the My code page. The signed-in user's badge is drawn as a QR image, the window
 * brightness is raised while that page shows, and a disclaimer stays up until it is dismissed. The
 * dismissal is stored in default shared preferences under a key per user and guide. The QR image
 * is decoded with ZXing, so the test checks the encoded text rather than the pixels.
 */
package com.sydato.android.identity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sydato.android.R
import com.sydato.android.identity.view.IdentityBottomNavigationView
import com.sydato.persistence.guideset.guide.Guide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** My code, its one-time PII disclaimer and the raised brightness. */
@RunWith(RobolectricTestRunner::class)
class IdentityMyCodeTest {

    private val server = identityServer()

    @After
    fun tearDown() = server.close()

    /**
     * Copies the ARGB pixels row by row (stride = width) into a luminance source. HybridBinarizer
     * turns them black and white, and QRCodeReader returns the text or throws if it finds no code.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun showsTheUsersBadgeAsAQrCodeWithBrightnessRaisedWhileVisible() {
        // Only created and started here, so brightness 0.4 can be set before onResume. resume and
        // visible then show the screen raising it to 1.
        val controller = startIdentity(signedIn = true).create().start()
        val window = controller.get().window
        window.attributes = window.attributes.apply { screenBrightness = 0.4f }
        val activity = controller.resume().visible().get()
        assertEquals(1f, window.attributes.screenBrightness)

        val qrCode = activity.findViewById<ImageView>(R.id.qrCode)
        waitUntil { qrCode.drawable != null }
        assertEquals("badge-ann", decode((qrCode.drawable as BitmapDrawable).bitmap))

        activity.findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView).selectedItemId = R.id.scanCode
        // Leaving the page restores 0.4. After pause, returning to My code leaves it at 0.4.
        assertEquals(0.4f, window.attributes.screenBrightness)
        controller.pause()
        activity.findViewById<IdentityBottomNavigationView>(R.id.identityBottomNavigationView).selectedItemId = R.id.myCode
        assertEquals(0.4f, window.attributes.screenBrightness)
    }

    @Test
    fun disclaimerShowsOncePerUserAndGuide() {
        val first = startIdentity(signedIn = true).setup().get()
        // Waits until qrMask is fully opaque before looking at the disclaimer.
        waitUntil { first.findViewById<View>(R.id.qrMask).alpha == 1f }
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.piiDisclaimerView).visibility)
        first.findViewById<View>(R.id.dismissPiiDisclaimer).performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The key joins user 42 and guide 7. With the default true, a missing key means the
        // disclaimer shows.
        assertFalse(prefs.getBoolean("shouldShowIdentityPiiDisclaimer-42-7", true))

        val again = startIdentity(signedIn = true).setup().get()
        waitUntil { again.findViewById<View>(R.id.piiDisclaimerView).visibility == View.GONE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.piiOverlay).visibility)

        // Dismissing it in guide 7 does not dismiss it in another guide.
        val otherGuide = startIdentity(signedIn = true, guide = Guide(8, "fair", "Fair", null)).setup().get()
        waitUntil { otherGuide.findViewById<View>(R.id.qrMask).alpha == 1f }
        assertEquals(View.VISIBLE, otherGuide.findViewById<View>(R.id.piiDisclaimerView).visibility)
    }
}
