/*
 * A frame layout that shows camera frames and decodes a QR code from each one. startCamera opens a
 * ScannerCamera whose frames go to onFrame. onFrame shows the bitmap; then, while scanning is on
 * and a listener is set, it decodes the frame and sends the text as an intent or an identity
 * result. stopCamera closes the camera and clears the flash state; toggleFlash and deviceHasFlash
 * need an open camera.
 */
package com.sydato.android.qrscanner

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sydato.models.scanning.IdentityScanResult
import com.sydato.util.router.UriLauncher

/**
 * Camera preview that reads QR codes. An app link (gb://) becomes the Intent the router makes for
 * it; any other code is a person's badge. Each decoded code goes to the listener while scanning is
 * on; frames keep showing while it is off.
 */
open class QRScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onIdentityScanned(result: IdentityScanResult)
        fun onIntentScanned(intent: Intent)
    }

    private val preview = ImageView(context)
    private var listener: Listener? = null
    private var camera: ScannerCamera? = null
    /**
     * A decoded code does not turn this off, so the same code seen in later frames is sent again
     * until the caller calls setScanning(false).
     */
    private var scanning = true

    var flash = false
        private set

    /** System insets; the preview keeps clear of them. */
    var insetTop = 0
        set(value) {
            field = value
            applyInsets()
        }
    var insetBottom = 0
        set(value) {
            field = value
            applyInsets()
        }

    init {
        setBackgroundColor(Color.BLACK)
        preview.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    open fun startCamera() {
        if (camera == null) {
            // Opens a camera only when none is open, so repeated calls keep the one camera.
            camera = ScannerCamera.open { onFrame(it) }
        }
    }

    fun stopCamera() {
        camera?.close()
        camera = null
        // Reset together with the camera, so flash reads false until it is toggled on a newly
        // opened camera.
        flash = false
    }

    open fun toggleFlash() {
        val camera = camera ?: return
        if (camera.hasFlash) {
            flash = !flash
            camera.setTorch(flash)
        }
    }

    fun deviceHasFlash(callback: (Boolean) -> Unit) {
        // Answers at once, with false while no camera is open.
        callback(camera?.hasFlash ?: false)
    }

    private fun applyInsets() {
        (preview.layoutParams as LayoutParams).setMargins(0, insetTop, 0, insetBottom)
        preview.requestLayout()
    }

    private fun onFrame(frame: Bitmap) {
        preview.setImageBitmap(frame)
        if (!scanning) {
            return
        }
        val code = decode(frame) ?: return
        val listener = listener ?: return
        // Text with no scheme, such as plain badge text, parses to a null scheme and goes to
        // onIdentityScanned.
        if (Uri.parse(code).scheme == "gb") {
            listener.onIntentScanned(UriLauncher.getIntent(code, context))
        } else {
            listener.onIdentityScanned(IdentityScanResult(code))
        }
    }

    private fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val source = RGBLuminanceSource(frame.width, frame.height, pixels)
        return try {
            // A frame with no readable code throws ReaderException; it gives null, and the frame
            // is only shown.
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
