/*
 * An ImageMessageView for OurImageMessage, adding nothing to the parent's behaviour.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.util.AttributeSet
import com.sydato.chat.conversation.messages.OurImageMessage

class OurImageMessageView : ImageMessageView<OurImageMessage> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

}
