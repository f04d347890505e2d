package com.sydato.android.qrscanner

import android.graphics.Bitmap

/**
 * Stands in for the device camera, which this machine does not have. It holds the frame handed to
 * it (a Bitmap, as a test or the run example puts in front of the "lens") and passes every frame to
 * the open preview; it has no flash.
 */
class ScannerCamera private constructor(private val onFrame: (Bitmap) -> Unit) {

    val hasFlash = false

    fun setTorch(on: Boolean) {
        // no flash to switch
    }

    fun close() {
        opened.remove(this)
    }

    companion object {
        private val opened = mutableListOf<ScannerCamera>()

        fun open(onFrame: (Bitmap) -> Unit): ScannerCamera {
            val camera = ScannerCamera(onFrame)
            opened.add(camera)
            return camera
        }

        /** Shows the frame to every open camera. */
        @JvmStatic
        fun feed(frame: Bitmap) {
            opened.toList().forEach { it.onFrame(frame) }
        }
    }
}
