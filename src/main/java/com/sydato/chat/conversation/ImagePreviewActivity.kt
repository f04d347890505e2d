/*
 * Shows one chat image message full screen, found by the channel sid and message index passed as
 * intent extras. onCreate asks ChatManager for the client, then fetches the channel, then the
 * message by its index, and hands the message to show. show registers the message's media with
 * TwilioMediaRequestHandler and has Picasso load it through that handler's uri. Any failure along
 * this chain shows a toast and closes the screen, as do a message without media and a failed image
 * load.
 */
package com.sydato.chat.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.sydato.chat.R
import com.sydato.chat.chatmanager.ChatManager
import com.sydato.module_common.activity.GuidebookActivity
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message

/**
 * One image message of a channel, full screen.
 */
class ImagePreviewActivity : GuidebookActivity() {

    companion object {
        private const val channelSidKey = "channelSid"
        private const val messageIndexKey = "messageIndex"

        /**
         * The channel sid must be passed, because onCreate reads it back with !! and throws when
         * it is absent.
         */
        fun start(context: Context, channelSid: String, messageIndex: Long) {
            context.startActivity(
                Intent(context, ImagePreviewActivity::class.java)
                    .putExtra(channelSidKey, channelSid)
                    .putExtra(messageIndexKey, messageIndex)
            )
        }
    }

    private fun finishWithError() {
        Toast.makeText(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        val channelSid = intent.getStringExtra(channelSidKey)!!
        val messageIndex = intent.getLongExtra(messageIndexKey, -1)

        ChatManager.get(this, object : ChatManager.ChatClientCallback {
            override fun onError() = finishWithError()

            override fun onChatNotInitialized() = finishWithError()

            override fun onChatClient(client: ChatClient) {
                client.channels.getChannel(channelSid, object : CallbackListener<Channel>() {
                    override fun onSuccess(result: Channel) {
                        result.messages.getMessageByIndex(messageIndex, object : CallbackListener<Message>() {
                            override fun onSuccess(result: Message) = show(result)

                            override fun onError(errorInfo: ErrorInfo) = finishWithError()
                        })
                    }

                    override fun onError(errorInfo: ErrorInfo) = finishWithError()
                })
            }
        })
    }

    private fun show(message: Message) {
        val media = message.media ?: return finishWithError()
        // Registration has to come before the load: the handler looks up the sid from the uri in
        // its map and throws IOException for an unknown one, which would reach onError below and
        // close the screen.
        TwilioMediaRequestHandler.addMedia(media)
        Picasso.with(this)
            .load(TwilioMediaRequestHandler.makeUriForMedia(media))
            .into(findViewById<ImageView>(R.id.previewImage), object : Callback {
                override fun onSuccess() {
                    // The loading indicator is hidden only once the image has loaded; on failure
                    // the screen closes instead.
                    findViewById<View>(R.id.previewLoading).visibility = View.GONE
                }

                override fun onError() = finishWithError()
            })
    }
}
