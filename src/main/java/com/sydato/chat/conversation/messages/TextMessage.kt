/*
 * Text rows read their body from the chat message each time it is asked for; the two subclasses
 * differ only in isOurs, which is fixed to true or false.
 */
package com.sydato.chat.conversation.messages

import com.twilio.chat.Message

abstract class TextMessage(twilioMessage: Message) : BaseMessage(twilioMessage) {
    val text: String get() = twilioMessage.messageBody
    abstract val isOurs: Boolean
}

class OurTextMessage(twilioMessage: Message) : TextMessage(twilioMessage) {
    override val isOurs = true
}

class TheirTextMessage(twilioMessage: Message) : TextMessage(twilioMessage) {
    override val isOurs = false
}
