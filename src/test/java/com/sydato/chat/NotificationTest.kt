/*
 * Robolectric tests for chat notifications. A message for a conversation that is not on screen
 * posts one notification on the "messages" channel, and tapping it reopens that conversation. The
 * notification's title names the sender, falling back to the user record when the member has no
 * name. Each test starts its own stub chat server and sends messages through `otherUser`. Posted
 * notifications are read through the shadow of the system `NotificationManager`.
 */
package com.sydato.chat

import android.app.NotificationManager
import android.content.Context
import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.stubserver.ChatRoutes
import com.twilio.chat.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh server, and `tearDown`
     * closes it.
     */
    private val server = chatServer()

    @After
    fun tearDown() = server.close()

    /**
     * A getter rather than a stored value, so each read sees the notifications posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun messageForAConversationNotOnScreenPostsANotificationThatOpensIt() {
        val conversation = server.openConversation()
        val sid = conversation.get().channelSid()
        val bob = otherUser("77")
        bob.send(sid, Message.options().withBody("On screen"))
        // Runs all pending main-thread work, so the first message has been fully handled before
        // the check that no notification was posted while the conversation was shown.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, notifications.size())

        // Drives the activity through to destroyed, so the conversation is no longer on screen
        // when the next message arrives.
        conversation.pause().stop().destroy()
        bob.send(sid, Message.options().withBody("Are you there?"))
        waitUntil { notifications.size() == 1 }
        val notification = notifications.allNotifications.single()
        assertEquals("messages", notification.channelId)
        assertEquals("Bob Stone sent you a message", notification.extras.getString("android.title"))
        assertEquals("Are you there?", notification.extras.getCharSequence("android.text").toString())
        // `savedIntent` is the intent the notification's `PendingIntent` would launch when tapped.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ConversationActivity::class.java.name, tap.component!!.className)
        assertEquals(sid, tap.getStringExtra("channelSid"))
        assertEquals("notification", tap.getStringExtra("chatContext"))

        // A media-only message updates the same single notification (`single()` would fail on
        // two), with "Image" as its text.
        bob.send(sid, Message.options().withMedia("png".byteInputStream(), "image/png"))
        waitUntil { notifications.allNotifications.single().extras.getCharSequence("android.text") == "Image" }
    }

    @Test
    fun senderWithoutNameOnTheMemberIsNamedFromTheUser() {
        val conversation = server.openConversation()
        val service = ChatRoutes.of(server).service
        val sid = service.createChannel()
        // Both members are added with empty attribute JSON, so the sender's member carries no name
        // and the title has to come from the user.
        service.addMember(sid, "42", "{}")
        service.addMember(sid, "78", "{}")
        otherUser("78").send(sid, Message.options().withBody("Hi"))
        waitUntil { notifications.size() == 1 }
        assertEquals("Cy Young sent you a message", notifications.allNotifications.single().extras.getString("android.title"))
        // A notification for another channel does not finish the conversation that is open.
        assertEquals(false, conversation.get().isFinishing)
    }
}
