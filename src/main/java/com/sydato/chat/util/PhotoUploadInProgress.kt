/*
 * Sends a local image file as a media message to a channel and reports upload events to registered
 * listeners. send builds the message options from the file stream, the content type and width and
 * height attributes, and attaches a progress listener that passes each event on to the listeners.
 * When sending succeeds, the sent message's sid is stored; when it fails, listeners get onError.
 * retry simply calls send again.
 */
package com.sydato.chat.util

import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message
import com.twilio.chat.ProgressListener
import org.json.JSONObject
import java.io.File

/**
 * A local image being sent to a channel as media; its size (px, -1 unknown) goes along in the
 * message attributes. Once sent it has the sid of the message.
 */
class PhotoUploadInProgress(private val channel: Channel, val image: File, private val contentType: String, val width: Int, val height: Int) {

    interface Listener {
        fun onStarted()
        fun onProgress(progress: Float)
        fun onCompleted()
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
        // The file size is read once, up front, to turn byte counts into a fraction: 250000 bytes
        // sent of a 1000000-byte file gives 0.25.
        val size = image.length()
        val options = Message.options()
            .withMedia(image.inputStream(), contentType)
            .withAttributes(JSONObject().put(WIDTH, width).put(HEIGHT, height))
            .withMediaProgressListener(object : ProgressListener() {
                // Each callback iterates over a copy of the listener list, so a listener may
                // remove itself during the call without breaking the loop.
                override fun onStarted() = listeners.toList().forEach { it.onStarted() }
                override fun onProgress(bytes: Long) = listeners.toList().forEach { it.onProgress(bytes.toFloat() / size) }
                override fun onCompleted(mediaSid: String) = listeners.toList().forEach { it.onCompleted() }
            })
        channel.messages.sendMessage(options, object : CallbackListener<Message>() {
            override fun onSuccess(result: Message) {
                sid = result.sid
            }

            override fun onError(errorInfo: ErrorInfo) {
                listeners.toList().forEach { it.onError() }
            }
        })
    }

    fun retry() = send()

    companion object {
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
}
