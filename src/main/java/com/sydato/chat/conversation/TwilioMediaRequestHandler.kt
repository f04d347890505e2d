package com.sydato.chat.conversation

import android.content.Context
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message
import com.twilio.chat.StatusListener
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Lets Picasso load chat media: a media registered with addMedia is loaded from the uri
 * makeUriForMedia gives it, by downloading it from the chat service.
 */
object TwilioMediaRequestHandler : RequestHandler() {
    private const val SCHEME = "twiliomedia"

    private val media = ConcurrentHashMap<String, Message.Media>()

    /** Makes the app's Picasso know chat media. Picasso keeps one instance per process: a second start keeps the first. */
    @JvmStatic
    fun install(context: Context) {
        try {
            Picasso.setSingletonInstance(Picasso.Builder(context).addRequestHandler(this).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    fun addMedia(media: Message.Media) {
        this.media[media.sid] = media
    }

    fun makeUriForMedia(media: Message.Media): String = "$SCHEME://${media.sid}"

    override fun canHandleRequest(data: Request): Boolean = data.uri?.scheme == SCHEME

    override fun load(request: Request, networkPolicy: Int): Result {
        val media = media[request.uri.host] ?: throw IOException("Unknown media ${request.uri}")
        val out = ByteArrayOutputStream()
        var error: ErrorInfo? = null
        media.download(out, object : StatusListener() {
            override fun onSuccess() {}
            override fun onError(errorInfo: ErrorInfo) {
                error = errorInfo
            }
        })
        error?.let { throw IOException(it.toString()) }
        return Result(ByteArrayInputStream(out.toByteArray()), Picasso.LoadedFrom.NETWORK)
    }
}
