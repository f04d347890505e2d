/*
 * Posts a local notification for one chat message, identified by channel sid and message index.
 * makeNotification starts an asynchronous chain: chat client from ChatManager, then the channel,
 * then a wait for full synchronization, then the message by index, then the sender's name, then
 * showNotification. The name comes from the member's attributes or, failing that, from the
 * subscribed User. If any step reports an error or the metadata never matches, nothing is posted.
 * notificationId serves as both the notification ID and the PendingIntent request code.
 */
package com.sydato.chat.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.sydato.chat.R
import com.sydato.chat.chatmanager.ChatManager
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.conversationlist.EmptyChannelListener
import com.sydato.chat.util.UserMetadata
import com.sydato.models.util.UserUtil
import com.sydato.persistence.buildType.Build
import com.sydato.util.NotificationChannelManager
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.Message
import com.twilio.chat.User

/**
 * Makes local notifications that inform the user they've received a new chat message
 */
class ChatNotificationCreator(private val context: Context,
                              private val channelSid: String,
                              private val messageIndex: Long,
                              private val notificationId: Int) {

    /**
     * Media messages show the IMAGE string instead of their body. Tapping opens the conversation
     * with chat context "notification" and dismisses the notification through auto-cancel. The
     * one-shot PendingIntent is keyed by notificationId, so separate notifications keep separate
     * intents.
     */
    private fun showNotification(userMetadata: UserMetadata?, message: Message, sid: String) {
        val name: String = if (userMetadata == null) {
            context.getString(R.string.ANONYMOUS_USER)
        } else {
            UserUtil.getName(userMetadata.firstName, userMetadata.lastName)
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(context, NotificationChannelManager.getMessagesChannelId())
        notificationBuilder.setContentTitle(context.getString(R.string.CHAT_PUSH_NOTIFICATION_TITLE, name))
        notificationBuilder.setContentText(if (message.hasMedia()) context.getString(R.string.IMAGE) else message.messageBody)
        // The icon depends on which build variant Build.isNormal reports.
        notificationBuilder.setSmallIcon(if (Build.isNormal(context)) R.drawable.ic_g_notification else R.drawable.ic_notification_calendar)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(
                PendingIntent.getActivity(
                        context,
                        notificationId,
                        ConversationActivity.getIntent(context, sid, "notification", null),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
        )

        // Posting again with the same notificationId replaces the earlier notification rather than
        // adding a second one.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Member attributes are checked first to avoid a user fetch. Otherwise the User is fetched and
     * subscribed, and if its attributes don't match either, no notification is shown.
     */
    private fun onMessageFetched(client: ChatClient, channel: Channel, message: Message) {
        if (UserMetadata.matches(message.member.attributes)) {
            showNotification(UserMetadata(message.member.attributes), message, channel.sid)
        } else {
            message.member.getAndSubscribeUser(object : CallbackListener<User>() {
                override fun onSuccess(user: User) {
                    if (UserMetadata.matches(user.attributes)) {
                        showNotification(UserMetadata(user.attributes), message, channel.sid)
                    }
                }
            })
        }
    }

    /**
     * Messages are fetched only once the channel reports SynchronizationStatus.ALL. Until then a
     * listener waits for that state and re-enters this method.
     */
    private fun onChannelFetched(chatClient: ChatClient, channel: Channel) {
        if (channel.synchronizationStatus == Channel.SynchronizationStatus.ALL) {
            channel.messages.getMessageByIndex(messageIndex, object : CallbackListener<Message>() {
                override fun onSuccess(message: Message?) {
                    onMessageFetched(chatClient, channel, message!!)
                }
            })
        } else {
            // Wait until the channel is fully synchronized before fetching the message
            channel.addListener(object : EmptyChannelListener() {
                override fun onSynchronizationChanged(ch: Channel) {
                    if (ch.synchronizationStatus == Channel.SynchronizationStatus.ALL) {
                        // The listener is removed before re-entering, so later synchronization
                        // changes don't trigger another fetch and a duplicate notification.
                        ch.removeListener(this)
                        onChannelFetched(chatClient, ch) // Try again
                    }
                }
            })
        }
    }

    private fun onChatClientFetched(chatClient: ChatClient) {
        chatClient.channels.getChannel(channelSid, object : CallbackListener<Channel>() {
            override fun onSuccess(channel: Channel?) {
                onChannelFetched(chatClient, channel!!)
            }
        })
    }

    /**
     * Entry point; errors and an uninitialized chat are ignored, so in those cases no notification
     * appears.
     */
    fun makeNotification() {
        ChatManager.get(context, object : ChatManager.ChatClientCallback {
            override fun onError() { }

            override fun onChatNotInitialized() { }

            override fun onChatClient(chatClient: ChatClient) = onChatClientFetched(chatClient)
        })
    }
}
