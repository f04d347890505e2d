/*
 * Shows an image chat message loaded by Picasso from a Twilio media URI, with loading, error and
 * done states. bindObject cancels any pending load on the recycled ImageView. It then sizes the
 * view to 60% of screen width at the message's aspect ratio, registers the media with
 * TwilioMediaRequestHandler and starts the load. Picasso's callback moves the view to DONE or
 * ERROR. In ERROR a tap retries the same load; in DONE a tap opens the full-screen preview. The
 * loading background is a slightly shifted app background, refreshed on theme changes.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.ImagePreviewActivity
import com.sydato.chat.conversation.TwilioMediaRequestHandler
import com.sydato.chat.conversation.messages.ImageMessage
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.themeable.GBCompatImageView
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.RoundedCornerOutlineProvider
import com.sydato.ui.util.lightenOrDarkenBy
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.twilio.chat.Message

open class ImageMessageView<T: ImageMessage> : FrameLayout, AppThemeThemeable, Bindable<T> {

    /**
     * Background shown behind the image while loading or after a failure: app_bgd shifted by 0.05
     * through lightenOrDarkenBy.
     */
    private var appBgdModified: Int = 0

    /**
     * Set in bindObject; retry and showLightBox read these, and their tap listeners are only
     * installed after a bind.
     */
    private lateinit var message: T
    private lateinit var media: Message.Media

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        appBgdModified = AppThemeUtil.getColor(context, R.color.app_bgd).lightenOrDarkenBy(0.05f)
    }

    // Keeps the image's aspect ratio at the target width
    private fun getTargetHeight(dimensionHeight: Int, dimensionWidth: Int): Int = (getTargetWidth() * (dimensionHeight.toFloat() / dimensionWidth)).toInt()

    /**
     * 60% of the screen width in pixels. For example, a 1080px screen gives 648, and an image 1000
     * high by 2000 wide then gets a target height of 324.
     */
    private fun getTargetWidth(): Int = ((resources.displayMetrics.widthPixels * 0.6f).toInt())

    private fun loadImage(message: T) {
        // Registers the media with the handler and shows the spinner before the URI is built and
        // the request starts.
        TwilioMediaRequestHandler.addMedia(media)
        setState(State.LOADING)

        Picasso.with(context)
                .load(TwilioMediaRequestHandler.makeUriForMedia(media))
                // An unknown size (-1) resizes to the target width only (height 0), keeping the image's own aspect ratio.
                .resize(getTargetWidth(), if (message.height != -1 && message.width != -1) getTargetHeight(message.height, message.width) else 0)
                .onlyScaleDown()
                .into(findViewById<ImageView>(R.id.messageImage), object : Callback {
                    override fun onSuccess() {
                        setState(State.DONE)
                    }

                    override fun onError() {
                        setState(State.ERROR)
                    }
                })
    }

    private fun refreshColors() {
        appBgdModified = AppThemeUtil.getColor(context, R.color.app_bgd).lightenOrDarkenBy(0.05f)
    }

    private fun retry() {
        loadImage(message)
    }

    private fun setImageDimensions(dimensionHeight: Int, dimensionWidth: Int) {
        // -1 marks an unknown dimension. In that case the width set in onFinishInflate stays and
        // the height wraps the content.
        if (dimensionHeight != -1 && dimensionWidth != -1) {
            val newLayoutParams = findViewById<ImageView>(R.id.messageImage).layoutParams
            newLayoutParams.width = getTargetWidth()
            newLayoutParams.height = getTargetHeight(dimensionHeight, dimensionWidth)
            findViewById<ImageView>(R.id.messageImage).layoutParams = newLayoutParams
        } else {
            val newLayoutParams = findViewById<ImageView>(R.id.messageImage).layoutParams
            newLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<ImageView>(R.id.messageImage).layoutParams = newLayoutParams
        }
    }

    private fun setState(state: State) {
        // Each branch sets every indicator, the tap action and the background, so any transition
        // fully replaces the previous state.
        when (state) {
            State.LOADING -> {
                findViewById<LinearLayout>(R.id.imageDownloadErrorContainer).visibility = View.GONE
                findViewById<GBCompatImageView>(R.id.imageError).visibility = View.GONE
                findViewById<ProgressBar>(R.id.imageLoading).visibility = View.VISIBLE
                // No tap action while loading, so taps cannot start a second load or open the
                // preview early.
                findViewById<ImageView>(R.id.messageImage).setOnClickListener(null)
                findViewById<ImageView>(R.id.messageImage).setBackgroundColor(appBgdModified)
            }
            State.ERROR -> {
                findViewById<LinearLayout>(R.id.imageDownloadErrorContainer).visibility = View.VISIBLE
                findViewById<GBCompatImageView>(R.id.imageError).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.imageLoading).visibility = View.GONE
                findViewById<ImageView>(R.id.messageImage).setOnClickListener { retry() }
                findViewById<ImageView>(R.id.messageImage).setBackgroundColor(appBgdModified)
            }
            State.DONE -> {
                findViewById<LinearLayout>(R.id.imageDownloadErrorContainer).visibility = View.GONE
                findViewById<GBCompatImageView>(R.id.imageError).visibility = View.GONE
                findViewById<ProgressBar>(R.id.imageLoading).visibility = View.GONE
                findViewById<ImageView>(R.id.messageImage).setOnClickListener { showLightBox() }
                // Cleared so the shifted colour does not show around a loaded image.
                findViewById<ImageView>(R.id.messageImage).background = null
            }
        }
    }

    private fun showLightBox() {
        ImagePreviewActivity.start(context, message.twilioMessage.channelSid, message.twilioMessage.messageIndex)
    }

    override fun applyTheme(theme: AppTheme) {
        // Only recomputes the colour; the image background picks it up on the next setState call.
        refreshColors()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val newLayoutParams = findViewById<ImageView>(R.id.messageImage).layoutParams
        // Same 60% width as getTargetWidth, so the view has its final width before any bind.
        newLayoutParams.width = (resources.displayMetrics.widthPixels * 0.6f).toInt()
        findViewById<ImageView>(R.id.messageImage).layoutParams = newLayoutParams

        findViewById<ImageView>(R.id.messageImage).outlineProvider = RoundedCornerOutlineProvider(16f)
        findViewById<ImageView>(R.id.messageImage).clipToOutline = true
        refreshColors()
    }

    override fun bindObject(message: T) {
        this.message = message
        // A recycled view may still have a request running for its previous message; cancelling it
        // keeps that result from landing on this image.
        Picasso.with(context).cancelRequest(findViewById<ImageView>(R.id.messageImage))
        media = message.media

        setImageDimensions(message.height, message.width)
        loadImage(message)
    }

    enum class State {
        LOADING, ERROR, DONE
    }
}
