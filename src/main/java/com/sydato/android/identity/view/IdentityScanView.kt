/*
 * Connects a QR scanner view to a connection card presenter, built from Retrofit APIs, metrics,
 * context-backed strings and a handler wrapper. A scanned identity turns scanning off, shows the
 * card and hands the result to the presenter. The presenter's close listener hides the card and
 * turns scanning back on. The stack pager starts and stops the camera through onPageVisible and
 * onPageHidden, and the card's visibility decides whether scanning resumes along with the camera.
 */
package com.sydato.android.identity.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import com.sydato.analytics.DefaultMetrics
import com.sydato.android.R
import com.sydato.android.identity.util.ConnectionCardPresenter
import com.sydato.android.identity.util.IdentityApi
import com.sydato.android.qrscanner.QRScannerView
import com.sydato.attendees.NetworkingApi
import com.sydato.common.presenter_utils.HandlerWrapper
import com.sydato.common.presenter_utils.Strings
import com.sydato.models.scanning.IdentityScanResult
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.rest.rest.RetrofitProvider

/**
 * The scan page: the camera reads another attendee's code, and the connection card over it shows
 * who that is and lets the user connect. Scanning pauses while the card is up and resumes when it
 * closes.
 */
class IdentityScanView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
        IdentityStackViewPager.IdentityPage, QRScannerView.Listener {

    private val scanner: QRScannerView get() = findViewById(R.id.identityScanner)
    private val card: IdentityConnectionCardView get() = findViewById(R.id.connectionCard)

    /**
     * Created together with the view, before its children exist; the card, close listener and
     * click wiring are attached in onFinishInflate.
     */
    private val presenter = ConnectionCardPresenter(
            RetrofitProvider.newBuilderApi(IdentityApi::class.java),
            RetrofitProvider.newBuilderApi(NetworkingApi::class.java),
            DefaultMetrics(),
            object : Strings {
                override fun getString(id: Int): String = context.getString(id)
                // Forwards the varargs with the spread operator so they reach getString as format
                // arguments, not as one array.
                override fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
            },
            HandlerWrapper())

    override fun onFinishInflate() {
        super.onFinishInflate()
        presenter.view = card
        presenter.setOnCloseListener {
            card.visibility = View.GONE
            scanner.setScanning(true)
        }
        card.setPresenter(presenter)
        scanner.setListener(this)
    }

    fun setGuide(guide: Guide) {
        presenter.setGuide(guide)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Only the top and bottom values are stored on the scanner; the insets are returned
        // unchanged.
        scanner.insetTop = insets.systemWindowInsetTop
        scanner.insetBottom = insets.systemWindowInsetBottom
        return insets
    }

    override fun onPageVisible() {
        // When the page comes back while the card is still open, the camera restarts but scanning
        // stays off until the card is closed.
        scanner.setScanning(card.visibility != View.VISIBLE)
        scanner.startCamera()
    }

    override fun onPageHidden() {
        scanner.stopCamera()
    }

    override fun onIdentityScanned(result: IdentityScanResult) {
        // Only the close listener turns scanning back on; onPageVisible keeps it off while the
        // card is visible.
        scanner.setScanning(false)
        card.visibility = View.VISIBLE
        presenter.setScanResult(result)
    }

    /**
     * An app link opens where it leads, as from the home scanner.
     */
    override fun onIntentScanned(intent: Intent) {
        context.startActivity(intent)
    }
}
