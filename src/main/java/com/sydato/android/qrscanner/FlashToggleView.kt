package com.sydato.android.qrscanner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sydato.android.R

/**
 * Switches the scanner's flash; it shows only when the device has one, dimmed while the flash is off.
 */
class FlashToggleView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(R.drawable.ic_flash_24)
        visibility = GONE
    }

    fun setQrScannerView(scanner: QRScannerView) {
        scanner.deviceHasFlash { hasFlash -> visibility = if (hasFlash) VISIBLE else GONE }
        alpha = if (scanner.flash) 1f else 0.5f
        setOnClickListener {
            scanner.toggleFlash()
            alpha = if (scanner.flash) 1f else 0.5f
        }
    }
}
