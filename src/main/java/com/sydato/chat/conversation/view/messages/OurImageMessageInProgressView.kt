/*
 * Shows our image while its upload runs, with the local picture at 80% opacity inside a container
 * 60% of the screen wide. The view listens to the bound OurImageMessageInProgress as a
 * PhotoUploadInProgress.Listener. onStarted and onProgress drive a determinate bar from 0 to 100,
 * and onCompleted swaps it for an indeterminate spinner. onError shows an error overlay, and
 * tapping it retries the upload. Each callback posts its view changes, so they run on the view's
 * UI thread whichever thread calls it.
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
import androidx.core.content.ContextCompat
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.OurImageMessageInProgress
import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.ui.component.ProgressBarCompat
import com.sydato.ui.util.RoundedCornerOutlineProvider
import com.squareup.picasso.Picasso

class OurImageMessageInProgressView : FrameLayout, Bindable<OurImageMessageInProgress>, PhotoUploadInProgress.Listener {
    /**
     * The setter removes this view as listener from the previous message and adds it to the new
     * one, so a recycled view only hears about the message it shows.
     */
    private var message: OurImageMessageInProgress? = null
        set(value) {
            field?.removeListener(this)
            field = value
            field?.addListener(this)
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Does nothing while no message is bound.
     */
    fun retry() {
        message?.retry()
    }

    private fun setImageDimensions(dimensionHeight: Int, dimensionWidth: Int) {
        // -1 marks an unknown dimension; the height then wraps the content.
        if (dimensionHeight != -1 && dimensionWidth != -1) {
            val newLayoutParams = findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams
            // Scales from the container width set in onFinishInflate. For example, 648 wide with
            // an image 1500 high by 1000 wide gives a height of 972.
            newLayoutParams.height = (newLayoutParams.width * (dimensionHeight.toFloat() / dimensionWidth)).toInt()
            findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams = newLayoutParams
        } else {
            val newLayoutParams = findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams
            newLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams = newLayoutParams
        }
    }

    override fun onCompleted() {
        post {
            findViewById<ProgressBarCompat>(R.id.uploadProgress).visibility = View.GONE
            // Once the upload itself is done, the remaining wait is shown as an indeterminate
            // spinner.
            findViewById<ProgressBar>(R.id.indeterminateUploadProgress).visibility = View.VISIBLE
        }
    }

    override fun onError() {
        post {
            findViewById<LinearLayout>(R.id.imageUploadErrorContainer).visibility = View.VISIBLE
            findViewById<ProgressBarCompat>(R.id.uploadProgress).visibility = View.GONE
            findViewById<ProgressBar>(R.id.indeterminateUploadProgress).visibility = View.GONE

            // One-shot listener: it clears itself on the first tap, so a quick double tap cannot
            // retry twice, and it hides the error before retrying.
            setOnClickListener {
                setOnClickListener(null)

                findViewById<LinearLayout>(R.id.imageUploadErrorContainer).visibility = View.GONE

                retry()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val newLayoutParams = findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams
        newLayoutParams.width = (resources.displayMetrics.widthPixels * 0.6f).toInt()
        findViewById<FrameLayout>(R.id.messageImageContainer).layoutParams = newLayoutParams

        findViewById<ImageView>(R.id.messageImage).outlineProvider = RoundedCornerOutlineProvider(16f)
        findViewById<ImageView>(R.id.messageImage).clipToOutline = true

        findViewById<ImageView>(R.id.messageImage).alpha = .8f

        // Determinate bar on a 0–100 scale, which onProgress fills.
        findViewById<ProgressBarCompat>(R.id.uploadProgress).apply {
            isIndeterminate = false
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.chat_image_progress_drawable)
            visibility = View.VISIBLE
            max = 100
            progress = 0
        }
    }

    override fun onProgress(progress: Float) {
        post {
            // The progress fraction is scaled to the bar's max of 100; 0.42 gives 42.
            findViewById<ProgressBarCompat>(R.id.uploadProgress).progress = (progress * 100).toInt()
            findViewById<ProgressBar>(R.id.indeterminateUploadProgress).visibility = View.GONE
        }
    }

    override fun onStarted() {
        post {
            // Resets to 0 without animation, so a restart after an error does not animate down
            // from the old value.
            findViewById<ProgressBarCompat>(R.id.uploadProgress).setProgress(0, false)
            findViewById<ProgressBarCompat>(R.id.uploadProgress).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.indeterminateUploadProgress).visibility = View.GONE
        }
    }

    override fun bindObject(message: OurImageMessageInProgress) {
        // Goes through the setter, which moves the upload listener to this message.
        this.message = message

        setImageDimensions(message.height, message.width)

        Picasso.with(context)
                .load(message.image)
                .into(findViewById<ImageView>(R.id.messageImage))
    }
}
