/*
 * Shows an outgoing text message that is still being sent, dimmed, and lets the user retry after a
 * send failure. bindObject unregisters from the message it showed before and registers on the new
 * one, so only the bound message's errors reach onError. onError reveals the error container and
 * makes the whole view tappable; a tap hides the error and asks whichever message is bound at that
 * moment to retry.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.OurTextMessageInProgress
import com.sydato.chat.util.TextMessageInProgress

class OurTextMessageInProgressView(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), Bindable<OurTextMessageInProgress>, TextMessageInProgress.Listener {

    /**
     * Null until the first bind; it is the message this view listens to and retries.
     */
    private var message: OurTextMessageInProgress? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val container = findViewById(R.id.messageTextContainer) as FrameLayout
        val params = container.layoutParams
        // Example: a 1080 px wide screen gives a 648 px container; toInt drops any fraction.
        params.width = (resources.displayMetrics.widthPixels * 0.6).toInt()
        container.layoutParams = params
    }

    override fun bindObject(message: OurTextMessageInProgress) {
        // Without this, an error on the old message would still show its error on this reused
        // view.
        this.message?.removeListener(this)
        // A view reused for another message drops the error and the retry tap of the one it
        // showed before.
        if (this.message !== message) {
            (findViewById(R.id.messageSendErrorContainer) as LinearLayout).visibility = GONE
            setOnClickListener(null)
        }
        (findViewById(R.id.messageText) as ChatBubbleTextView).apply {
            // The dimmed look is reapplied on every bind.
            alpha = 0.8f
        }

        this.message = message
        // Registered only after the field is set, so a retry from onError targets this message.
        message.addListener(this)

        with(findViewById(R.id.messageText) as ChatBubbleTextView) {
            text = message.text
        }
        // Runs after the text is set, because it adds link spans to the text the view holds now.
        Linkify.addLinks(findViewById(R.id.messageText) as ChatBubbleTextView, Linkify.ALL)
    }

    override fun onError() {
        with(findViewById(R.id.messageSendErrorContainer) as LinearLayout) {
            visibility = VISIBLE
        }
        // Tapping the whole view hides the error and retries sending
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing first means a second tap can't retry again; only a new error restores
                // the tap.
                setOnClickListener(null)
                with(findViewById(R.id.messageSendErrorContainer) as LinearLayout) {
                    visibility = GONE
                }
                // Read at tap time, so it retries the message bound then; it does nothing while
                // none is bound.
                message?.retry()
            }

        })
    }
}
