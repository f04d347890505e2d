package com.sydato.android.app.activity.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import com.sydato.android.R

/**
 * Shows a web page's full-screen video over the whole activity window, until the page leaves full
 * screen. Without an Activity context full screen is not offered. The shown view and its callback
 * are kept on the window's decor view, as the player sets a new client on every resume.
 */
class FullScreenWebChromeClient(private val context: Context) : WebChromeClient() {

    private val decorView: ViewGroup?
        get() = (context as? Activity)?.window?.decorView as? ViewGroup

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val decor = decorView
        if (decor == null || decor.getTag(R.id.webView) != null) {
            callback.onCustomViewHidden()
            return
        }
        decor.setTag(R.id.webView, view to callback)
        decor.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        val decor = decorView ?: return
        val (view, callback) = decor.getTag(R.id.webView) as? Pair<*, *> ?: return
        decor.setTag(R.id.webView, null)
        ((view as View).parent as? ViewGroup)?.removeView(view)
        (callback as CustomViewCallback).onCustomViewHidden()
    }
}
