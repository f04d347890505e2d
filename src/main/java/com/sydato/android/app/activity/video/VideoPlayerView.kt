/*
 * A FrameLayout that shows a video page in a WebView and swaps in an offline empty state when
 * loading fails without a network. After inflation it enables JavaScript, blocks scrolling,
 * exposes a script bridge named "ok" that opens URLs in other apps, and installs a WebViewClient.
 * That client turns "gbplayer" scheme navigations into VideoListener callbacks and keeps browsing
 * on the host of the URL given to loadUrl. The host activity must forward its lifecycle through
 * the observer from getLifeCycleObserver so the WebView is paused, resumed, saved, restored and
 * destroyed.
 */
package com.sydato.android.app.activity.video

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import com.sydato.android.R
import com.sydato.module_common.ActivityDelegate
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.util.NetworkUtil

import java.util.Locale

class VideoPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface VideoListener {
        fun onLoaded()
        fun onError()
    }

    /**
     * Both views are looked up on each access rather than cached, so they resolve only once the
     * layout has been inflated.
     */
    private val webView: WebView
        get() = findViewById(R.id.webView)

    private val emptyWifiView: SpaceAwareEmptyState
        get() = findViewById(R.id.emptyWifiView)

    /**
     * Set by loadUrl; its host is the only web host that navigation may stay on.
     */
    private var originalUrl: Uri? = null
    private var listener: VideoListener? = null

    /**
     * Its onDestroy clears the cache and destroys the WebView, so no further WebView calls should
     * follow that event.
     */
    private val observer = object : ActivityDelegate.Observer() {
        override fun onDestroy() {
            super.onDestroy()
            webView.clearCache(true)
            webView.destroy()
        }

        override fun onPause() {
            super.onPause()
            webView.onPause()
        }

        override fun onResume() {
            super.onResume()
            // A fresh FullScreenWebChromeClient is built on each resume, here from this view's
            // context without unwrapping it.
            webView.webChromeClient = FullScreenWebChromeClient(context)
            webView.onResume()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            webView.saveState(outState)
        }

        override fun onRestoreInstanceState(inState: Bundle) {
            super.onRestoreInstanceState(inState)
            webView.restoreState(inState)
        }
    }

    fun getLifeCycleObserver() : ActivityDelegate.Observer = observer

    @SuppressLint("JavascriptInterface")
    private fun setupWebViewSettings() = with(webView) {
        with(settings) {
            javaScriptEnabled = true
            setSupportMultipleWindows(false)
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        // Returning true consumes move events only, so taps and other touch actions still reach
        // the page.
        setOnTouchListener { _, event ->
            // this prevents the scroll within the webview
            event.action == MotionEvent.ACTION_MOVE
        }

        // Page scripts reach this as "ok"; performClick starts an external activity for the URL
        // only when one can handle it, otherwise it does nothing.
        addJavascriptInterface(object {
            @JavascriptInterface
            @Suppress("unused")
            fun performClick(url: String) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(this@VideoPlayerView.context.packageManager) != null) {
                    this@VideoPlayerView.context.startActivity(intent)
                }
            }
        }, "ok")
    }

    /**
     * Once any page has finished loading, later errors no longer swap in the empty state.
     */
    private var hasLoadedPage = false
    /**
     * The empty state appears only when there is no network and no page has loaded yet.
     */
    private fun showEmptyStateIfNeeded() {
        if (NetworkUtil.isNetworkAvailable(context) || hasLoadedPage) return
        emptyWifiView.visibility = View.VISIBLE
        webView.visibility = View.GONE
        webView.destroy()
    }

    fun loadUrl(url: String) {
        originalUrl = Uri.parse(url)
        webView.loadUrl(url)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupWebViewSettings()
        // Uses the Activity directly, otherwise unwraps one ContextWrapper level; for any other
        // context no chrome client is set here.
        if (context is Activity) {
            webView.webChromeClient = FullScreenWebChromeClient(context)
        }
        else if (context is ContextWrapper) {
            webView.webChromeClient = FullScreenWebChromeClient((context as ContextWrapper).baseContext)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The request-based overload delegates to the string one so both share the same
                // rules.
                return shouldOverrideUrlLoading(view, request.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // "gbplayer" URLs are always consumed; a host of "onReady" calls onLoaded,
                // "onError" calls onError, and any other host is ignored.
                if (uri.scheme?.contains("gbplayer") == true) {
                    uri.host?.let {
                        when (it) {
                            "onReady" -> listener?.onLoaded()
                            "onError" -> listener?.onError()
                        }
                    }
                    return true
                }

                // For http or https, hosts are compared lowercased, so a case-only difference
                // still counts as the original host and loads; a zoom.us host is blocked silently
                // and any other host is blocked with a toast. Other schemes return false and load
                // normally.
                if (uri.scheme == "http" || uri.scheme == "https") {
                    val host = uri.host?.lowercase(Locale.getDefault())
                    val isOriginalUrl = host.equals(originalUrl?.host?.lowercase(Locale.getDefault()))
                    val isZoom = uri.host!!.lowercase(Locale.getDefault()).contains("zoom.us")

                    if (!isOriginalUrl) {
                        if (!isZoom) {
                            Toast.makeText(context, R.string.UNSUPPORTED_FEATURE, Toast.LENGTH_SHORT).show()
                        }
                        return true
                    }
                }

                return false
            }

            // Runs for every finished page, so onLoaded can fire in addition to a gbplayer onReady
            // signal.
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onLoaded()
                hasLoadedPage = true
            }

            // Converts the newer error callback into the older signature so both reach one
            // handler.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                listener?.onError()
                showEmptyStateIfNeeded()
            }

            // HTTP error statuses do not notify the listener; they only run the empty-state check.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                showEmptyStateIfNeeded()
            }

        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun registerListener(listener: VideoListener) {
        this@VideoPlayerView.listener = listener
    }
}
