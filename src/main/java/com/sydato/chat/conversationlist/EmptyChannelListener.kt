package com.sydato.chat.conversationlist

import com.twilio.chat.Channel
import com.twilio.chat.ChannelListener
import com.twilio.chat.Member
import com.twilio.chat.Message

/**
 * A channel listener that does nothing; subclasses override the events they take.
 */
open class EmptyChannelListener : ChannelListener {
    override fun onMessageAdded(message: Message) {}
    override fun onTypingStarted(channel: Channel, member: Member) {}
    override fun onTypingEnded(channel: Channel, member: Member) {}
    override fun onSynchronizationChanged(channel: Channel) {}
}
