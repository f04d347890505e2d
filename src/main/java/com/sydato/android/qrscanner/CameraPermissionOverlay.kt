package com.sydato.android.qrscanner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.util.PermissionsUtil
import com.sydato.ui.component.ComponentButton

/**
 * Covers the scanner while the app may not use the camera: it says why the camera is needed and
 * asks for it, once when shown and again from its button. The answer goes to the activity.
 */
class CameraPermissionOverlay(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        addView(title)
        addView(ComponentButton(context).apply {
            id = R.id.grantCameraPermission
            setText(R.string.CAMERA_PERMISSION_GRANT)
            setOnClickListener { request() }
        })
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    private fun request() {
        PermissionsUtil.showCameraRequest(context as Activity, R.string.CAMERA_PERMISSION_SCANNER_RATIONALE, false)
    }

    private fun refresh(): Boolean {
        val granted = PermissionsUtil.hasCameraPermission(context)
        visibility = if (granted) GONE else VISIBLE
        return granted
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!refresh()) request()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) refresh()
    }
}
