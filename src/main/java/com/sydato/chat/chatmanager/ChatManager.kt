package com.sydato.chat.chatmanager

import android.content.Context
import com.sydato.chat.notifications.ChatNotificationCreator
import com.sydato.persistence.util.GlobalsUtil
import com.twilio.chat.CallbackListener
import com.twilio.chat.ChatClient
import com.twilio.chat.ChatClientListener
import com.twilio.chat.ErrorInfo

/**
 * Hands out the app-wide chat client of the signed-in user, connecting it on first use. Callbacks
 * arrive on the main thread. A new message in a conversation that is not on screen is posted as a
 * notification.
 */
object ChatManager {

    interface ChatClientCallback {
        fun onError()
        fun onChatNotInitialized()
        fun onChatClient(client: ChatClient)
    }

    private var client: ChatClient? = null

    /** The channel of the conversation on screen, if any; its messages need no notification. */
    var openChannelSid: String? = null

    fun get(context: Context, callback: ChatClientCallback) {
        val user = GlobalsUtil.CURRENT_USER ?: return callback.onChatNotInitialized()
        val identity = user.id.toString()
        client?.let {
            if (it.myIdentity == identity && it.connectionState == ChatClient.ConnectionState.CONNECTED) return callback.onChatClient(it)
        }

        val appContext = context.applicationContext
        ChatClient.create(appContext, identity, object : CallbackListener<ChatClient>() {
            override fun onSuccess(result: ChatClient) {
                client?.shutdown()
                client = result
                result.setListener(ChatClientListener { channelSid, _, messageIndex ->
                    if (channelSid != openChannelSid) {
                        ChatNotificationCreator(appContext, channelSid, messageIndex, channelSid.hashCode()).makeNotification()
                    }
                })
                callback.onChatClient(result)
            }

            override fun onError(errorInfo: ErrorInfo) = callback.onError()
        })
    }
}
