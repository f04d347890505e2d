package com.sydato.chat.conversation.messages

import com.twilio.chat.Message

/** A message of the channel, as a row of the conversation. */
abstract class BaseMessage(val twilioMessage: Message) {
    val messageIndex: Long get() = twilioMessage.messageIndex
}
