/*
 * Shows our own sent text messages with the shared text message view's binding and sizing,
 * unchanged.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.util.AttributeSet
import com.sydato.chat.conversation.messages.OurTextMessage

class OurTextMessageView(context: Context, attrs: AttributeSet)
    : TextMessageView<OurTextMessage>(context, attrs)
