/*
 * Base view for text messages. After inflation it sets the text container to 60% of the screen
 * width. Binding hands the message to the ChatBubbleTextView and then turns URLs, emails and phone
 * numbers in its text into links. setMessageGravity gives the text and its container the same
 * start or end alignment, centred vertically.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.TextMessage

open class TextMessageView<T : TextMessage>(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), Bindable<T> {

    override fun onFinishInflate() {
        super.onFinishInflate()
        val messageTextContainer = findViewById(R.id.messageTextContainer) as FrameLayout
        val params = messageTextContainer.layoutParams
        // Example: a 720 px wide screen gives a 432 px container.
        params.width = (resources.displayMetrics.widthPixels * 0.6).toInt()
        messageTextContainer.layoutParams = params
    }

    override fun bindObject(message: T) {
        with(findViewById(R.id.messageText) as ChatBubbleTextView) {
            bindObject(message)
        }
        // Linkify comes after binding because it works on whatever text the view holds at that
        // moment.
        Linkify.addLinks(findViewById(R.id.messageText) as ChatBubbleTextView, Linkify.ALL)
    }

    private fun setMessageGravity(alignEnd: Boolean) {
        val gravity = if (alignEnd)
            Gravity.END or Gravity.CENTER_VERTICAL
        else
            Gravity.START or Gravity.CENTER_VERTICAL

        val messageText = findViewById(R.id.messageText) as ChatBubbleTextView
        // The cast requires the text's parent to be a FrameLayout.
        val params = messageText.layoutParams as FrameLayout.LayoutParams
        params.gravity = gravity
        // Assigning layoutParams back, instead of only changing them, makes the view lay itself
        // out again.
        messageText.layoutParams = params

        val container = findViewById(R.id.messageTextContainer) as FrameLayout
        val params2 = container.layoutParams as FrameLayout.LayoutParams
        params2.gravity = gravity
        container.layoutParams = params2
    }
}
