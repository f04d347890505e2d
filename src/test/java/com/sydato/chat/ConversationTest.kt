/*
 * Exercises ConversationActivity on the stub chat server: message paging, the typing indicator,
 * the composer's colours, the styling of text rows, and the retry of failed sends. Each test sets
 * up channel state through other clients or directly on the stub service, opens the screen with
 * openConversation, and polls the UI with waitUntil. rows() lists the views newest first, so index
 * 0 is always the bottom message. A failing send is made by removing user 42 from the channel, and
 * re-adding the user makes the retry succeed.
 */
package com.sydato.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.style.URLSpan
import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.conversation.ConversationAdapter
import com.sydato.chat.conversation.messages.BaseMessage
import com.sydato.chat.conversation.messages.OurTextMessageInProgress
import com.sydato.chat.conversation.view.ChatEditText
import com.sydato.chat.conversation.view.ChatFooterView
import com.sydato.chat.conversation.view.TypingIndicatorView
import com.sydato.chat.conversation.view.messages.ChatBubbleTextView
import com.sydato.chat.conversation.view.messages.OurTextMessageInProgressView
import com.sydato.chat.conversation.view.messages.OurTextMessageView
import com.sydato.chat.conversation.view.messages.TheirTextMessageView
import com.sydato.chat.util.TextMessageInProgress
import com.sydato.module_common.util.CopyTextBottomSheetDialog
import com.sydato.stubserver.ChatRoutes
import com.sydato.ui.theme.ThemeManager
import com.sydato.ui.util.lightenOrDarkenBy
import com.twilio.chat.ChatService
import com.twilio.chat.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    private val server = chatServer()
    /**
     * A getter, so every use looks the service up from this test's server.
     */
    private val service get() = ChatRoutes.of(server).service

    @After
    fun tearDown() = server.close()

    private fun color(context: Context, id: Int) = ContextCompat.getColor(context, id)

    @Test
    fun showsTheLastPageAndLoadsOlderMessagesOnceWhenScrolledToTheTop() {
        val sid = server.channel("42", "77")
        val bob = otherUser("77").channel(sid)
        // Sends 150 messages, indexed 0 to 149. The callbacks are empty, because only the
        // service's copy matters.
        repeat(150) { bob.messages.sendMessage(Message.options().withBody("m$it"), object : com.twilio.chat.CallbackListener<Message>() {
            override fun onSuccess(result: Message) {}
        }) }
        val conversation = server.openConversation().get()
        val adapter = conversation.list().adapter as ConversationAdapter
        // The first page holds 100 messages. With 150 sent, that is indices 50 to 149, so item 0
        // is index 50 and the bottom row is m149.
        assertEquals(100, adapter.itemCount)
        assertEquals(50L, (adapter.getItemAt(0) as BaseMessage).messageIndex)
        assertEquals("m149", (conversation.rows().first().findViewById<TextView>(R.id.messageText)).text.toString())

        // Reaching the top loads one older page. The full list 0 to 149 afterwards proves that
        // nothing was duplicated or skipped.
        conversation.list().scrollToPosition(0)
        waitUntil { adapter.itemCount > 100 }
        assertEquals((0L until 150L).toList(), (0 until adapter.itemCount).map { (adapter.getItemAt(it) as BaseMessage).messageIndex })
    }

    @Test
    fun typingIndicatorShowsWhoIsTypingAndHidesWhenNobodyIs() {
        val conversation = server.openConversation().get()
        val sid = conversation.channelSid()
        // Adds user 78 to the channel opened with user 77, so two other members can type.
        service.addMember(sid, "78", "{\"first_name\":\"Cy\",\"last_name\":\"Young\"}")
        val indicator = conversation.findViewById<TypingIndicatorView>(R.id.typingIndicator)
        val looper = shadowOf(Looper.getMainLooper())
        // Waits for layout. While nobody types, the indicator is transparent.
        waitUntil { indicator.height > 0 }
        assertEquals(0f, indicator.alpha)

        otherUser("77").channel(sid).typing()
        waitUntil { indicator.alpha == 1f }
        assertEquals("Bob Stone is typing…", indicator.text.toString())
        // Shown at translationY 0 and hidden at its own height, so it slides out downwards.
        assertEquals(0f, indicator.translationY)
        val cy = otherUser("78")
        cy.channel(sid).typing()
        // The newest typer replaces the text rather than being added to it.
        waitUntil { indicator.text.toString() == "Cy Young is typing…" }

        // Advancing the looper by the service's typing timeout ends both users' typing.
        looper.idleFor(Duration.ofMillis(ChatService.TYPING_TIMEOUT_MS))
        waitUntil { indicator.alpha == 0f }
        assertEquals(indicator.height.toFloat(), indicator.translationY)
    }

    @Test
    fun composerTakesTheFooterColours() {
        val conversation = server.openConversation().get()
        val input = conversation.findViewById<ChatEditText>(R.id.messageInput)
        val text = color(conversation, R.color.footer_text_main)
        assertEquals(text, input.currentTextColor)
        // The hint keeps the text's RGB and sets alpha to 128. For example, 0xFF202020 becomes
        // 0x80202020.
        assertEquals(text and 0xFFFFFF or (128 shl 24), input.currentHintTextColor)
        val footerBgd = color(conversation, R.color.footer_bgd)
        // The input's fill is the footer background shifted by 0.05.
        assertEquals(footerBgd.lightenOrDarkenBy(0.05f), (input.background as ShapeDrawable).paint.color)
        val footer = (conversation.findViewById<View>(R.id.composer) as android.view.ViewGroup).getChildAt(0) as ChatFooterView
        // The footer's background is footer_bgd forced opaque by OR-ing in alpha 0xFF.
        assertEquals(footerBgd or (0xFF shl 24), (footer.background as ColorDrawable).color)
    }

    @Test
    fun textMessagesOursAndTheirsAreStyledLinkedAndCopiedOnLongPress() {
        val sid = server.channel("42", "77")
        // A separate client as user 42, so this message loads as one of ours.
        otherUser("42").send(sid, Message.options().withBody("Hi Bob"))
        val bob = otherUser("77")
        bob.send(sid, Message.options().withBody("Hi!"))
        bob.send(sid, Message.options().withBody("Agenda at https://example.org/agenda"))
        val conversation = server.openConversation().get()

        val input = conversation.findViewById<ChatEditText>(R.id.messageInput)
        input.setText("See you at 3")
        // The IME send action both sends the text and clears the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Four items are the three loaded messages plus the new one. The wait also requires the
        // bottom row to be a sent view, not an in-progress one.
        waitUntil { conversation.list().adapter!!.itemCount == 4 && conversation.rows().first() is OurTextMessageView }
        assertEquals("", input.text.toString())
        assertEquals(listOf("See you at 3", "Agenda at https://example.org/agenda", "Hi!", "Hi Bob"),
            conversation.rows().map { it.findViewById<TextView>(R.id.messageText).text.toString() })
        val (ours, lastOfBob, firstOfBob) = conversation.rows()
        assertTrue(lastOfBob is TheirTextMessageView && firstOfBob is TheirTextMessageView)
        // Of user 77's two consecutive messages, only the newest shows the avatar.
        assertEquals(View.VISIBLE, lastOfBob.findViewById<View>(R.id.messageAvatar).visibility)
        assertEquals(View.GONE, firstOfBob.findViewById<View>(R.id.messageAvatar).visibility)
        assertEquals(color(conversation, R.color.app_bgd), ours.findViewById<TextView>(R.id.messageText).currentTextColor)
        val theirs = lastOfBob.findViewById<ChatBubbleTextView>(R.id.messageText)
        assertEquals(color(conversation, R.color.app_bgd_text_main), theirs.currentTextColor)
        // Reapplying the theme must not change the colour.
        theirs.applyTheme(ThemeManager.THEME)
        assertEquals(color(conversation, R.color.app_bgd_text_main), theirs.currentTextColor)
        // The URL in the body becomes exactly one link span.
        assertEquals("https://example.org/agenda", (theirs.text as Spanned).getSpans(0, theirs.text.length, URLSpan::class.java).single().url)

        // A long press opens the copy sheet with the whole message text.
        theirs.performLongClick()
        val sheet = ShadowDialog.getLatestDialog() as CopyTextBottomSheetDialog
        assertTrue(sheet.isShowing)
        assertEquals("Agenda at https://example.org/agenda", sheet.textToCopy)
    }

    @Test
    fun aTextThatCannotBeSentShowsItsErrorAndIsSentWhenTapped() {
        val conversation = server.openConversation().get()
        val sid = conversation.channelSid()
        val pending = conversation.sendTextThatFails()
        // A row that is still pending or has failed is faded to 0.8 alpha.
        assertEquals(0.8f, pending.findViewById<View>(R.id.messageText).alpha)

        // Re-adding user 42 lets the retry triggered by the tap succeed.
        service.addMember(sid, "42", "{}")
        pending.performClick()
        // The error hides synchronously on the tap, before the send completes.
        assertEquals(View.GONE, pending.findViewById<View>(R.id.messageSendErrorContainer).visibility)
        waitUntil { conversation.rows().first() is OurTextMessageView }
        // The sent message replaces the pending row rather than being added beside it.
        assertEquals(1, conversation.list().adapter!!.itemCount)
        assertEquals("Hello?", conversation.rows().first().findViewById<TextView>(R.id.messageText).text.toString())
    }

    @Test
    fun aRowOfAFailedTextReusedForATextBeingSentShowsNoError() {
        val conversation = server.openConversation().get()
        val channel = otherUser("42").channel(conversation.channelSid())
        val pending = conversation.sendTextThatFails()

        // Rebinding a failed row to a new in-progress text must clear the error and the click
        // listener, so a tap cannot act on the earlier failed message.
        pending.bindObject(OurTextMessageInProgress(TextMessageInProgress(channel, "Later")))
        assertEquals("Later", pending.findViewById<TextView>(R.id.messageText).text.toString())
        assertEquals(View.GONE, pending.findViewById<View>(R.id.messageSendErrorContainer).visibility)
        assertFalse(pending.hasOnClickListeners())
    }

    /** Sends "Hello?" after user 42 has left the channel, and waits for its row to show the error. */
    private fun ConversationActivity.sendTextThatFails(): OurTextMessageInProgressView {
        // Without membership, the send fails and the row switches to its error state.
        service.removeMember(channelSid(), "42")
        findViewById<ChatEditText>(R.id.messageInput).setText("Hello?")
        findViewById<View>(R.id.sendButton).performClick()
        // Waits on the newest row, because the send fails asynchronously.
        waitUntil { rows().firstOrNull()?.findViewById<View>(R.id.messageSendErrorContainer)?.visibility == View.VISIBLE }
        return rows().first() as OurTextMessageInProgressView
    }
}
