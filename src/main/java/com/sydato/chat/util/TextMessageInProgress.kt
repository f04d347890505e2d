package com.sydato.chat.util

import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message

/**
 * A text being sent to a channel. Once sent it has the sid of the message, by which the echoed
 * message replaces it in the list.
 */
class TextMessageInProgress(private val channel: Channel, val text: String) {

    interface Listener {
        fun onError()
    }

    private val listeners = mutableListOf<Listener>()

    var sid: String? = null
        private set

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun send() {
        channel.messages.sendMessage(Message.options().withBody(text), object : CallbackListener<Message>() {
            override fun onSuccess(result: Message) {
                sid = result.sid
            }

            override fun onError(errorInfo: ErrorInfo) {
                listeners.toList().forEach { it.onError() }
            }
        })
    }

    fun retry() = send()
}
