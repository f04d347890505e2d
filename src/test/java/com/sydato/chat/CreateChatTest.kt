/*
 * Covers CreateChatByIdActivity, which is started with a user id, a chat context and a guide id.
 * It finds or creates a channel with that user, then starts ConversationActivity and finishes. The
 * first test checks that the first start creates a channel with members 42 and 77, and that a
 * second start reuses it rather than making another. The second test checks that an unknown user
 * ends with an error toast and no started screen. It also checks that with no signed-in user, the
 * activity is already finishing when setup returns, after one toast.
 */
package com.sydato.chat

import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.createchat.CreateChatByIdActivity
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.ChatRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateChatTest {

    private val server = chatServer()

    @After
    fun tearDown() = server.close()

    private fun startChat(userId: Int): CreateChatByIdActivity {
        val home = launchApp(server)
        // 7 is the guide id, which must reach the conversation as the guideId extra.
        home.startActivity(CreateChatByIdActivity.getIntent(home, userId, "profile_search", 7))
        return home.follow(CreateChatByIdActivity::class.java)
    }

    @Test
    fun chatWithAUserOpensTheirConversationMadeOnceThenReused() {
        val first = startChat(77)
        waitUntil { first.isFinishing }
        val conversation = shadowOf(first).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, conversation.component!!.className)
        val sid = conversation.getStringExtra("channelSid")!!
        assertEquals(listOf("42", "77"), ChatRoutes.of(server).service.memberIdentities(sid))
        assertEquals("profile_search", conversation.getStringExtra("chatContext"))
        assertEquals(7, conversation.getIntExtra("guideId", -1))

        val again = startChat(77)
        waitUntil { again.isFinishing }
        assertEquals(sid, shadowOf(again).nextStartedActivity.getStringExtra("channelSid"))
        // Two starts with the same user leave exactly one channel on the server.
        assertEquals(1, ChatRoutes.of(server).service.channelSids().size)
    }

    @Test
    fun unknownUserOrNoSignedInUserEndsWithAToast() {
        val unknown = startChat(99)
        waitUntil { unknown.isFinishing }
        assertEquals("An unknown error occurred. Please try again.", ShadowToast.getTextOfLatestToast())
        // No conversation is started when the user is unknown.
        assertEquals(null, shadowOf(unknown).nextStartedActivity)

        GlobalsUtil.CURRENT_USER = null
        // Reset so the count below includes only this start's toast.
        ShadowToast.reset()
        val signedOut = startChat(77)
        // Checked with no wait: this case ends during setup, before any server call is awaited.
        assertEquals(true, signedOut.isFinishing)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
