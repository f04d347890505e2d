package com.sydato.android.app.activity.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/**
 * Shows a web page's full-screen video over the whole activity window, until the page leaves full
 * screen. Without an Activity context full screen is not offered.
 */
class FullScreenWebChromeClient(private val context: Context) : WebChromeClient() {

    private var customView: View? = null
    private var callback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val activity = context as? Activity
        if (activity == null || customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        this.callback = callback
        (activity.window.decorView as ViewGroup).addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        callback?.onCustomViewHidden()
        callback = null
    }
}
