/*
 * Drives the conversation search screen against a stub chat server with user 42 signed in. Of the
 * three channels, user 42 belongs to two, so the list shows two rows, each named after the other
 * member. The test checks that typed text filters the rows, that text with no match shows the
 * empty state, and that clearing the text restores both rows. It then checks that tapping a row
 * starts ConversationActivity for that channel and finishes the search screen.
 */
package com.sydato.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.conversationlist.ConversationListRecyclerView
import com.sydato.chat.search.ConversationSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConversationSearchTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, which
     * tearDown closes.
     */
    private val server = chatServer()

    @After
    fun tearDown() = server.close()

    /**
     * Reads only the row views currently laid out, not the adapter's items.
     */
    private fun names(list: ConversationListRecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.conversationName).text.toString() }

    @Test
    fun typingFiltersClearingRestoresNoMatchShowsEmptyStateAndARowOpensItsConversation() {
        val withBob = server.channel("42", "77")
        server.channel("42", "78")
        // A channel without user 42, which must never appear in the list.
        server.channel("77", "78")
        val home = launchApp(server)
        ConversationSearchActivity.start(home)
        val search = home.follow(ConversationSearchActivity::class.java)
        val list = search.findViewById<ConversationListRecyclerView>(R.id.conversationList)
        val empty = search.findViewById<View>(R.id.searchEmptyState)
        val field = search.findViewById<EditText>(R.id.searchEditText)

        // Waits both for loading to end and for the two rows to be bound, because the list fills
        // asynchronously.
        waitUntil { search.findViewById<View>(R.id.loading).visibility == View.GONE && list.childCount == 2 }
        assertEquals(listOf("Bob Stone", "Cy Young"), names(list))
        // Lowercase "bo" keeps only the row whose name starts with "Bob", so matching ignores
        // case.
        field.setText("bo")
        waitUntil { list.childCount == 1 }
        assertEquals(listOf("Bob Stone"), names(list))
        field.setText("zz")
        waitUntil { empty.visibility == View.VISIBLE && list.childCount == 0 }
        field.setText("")
        waitUntil { list.childCount == 2 }
        assertEquals(View.GONE, empty.visibility)

        // Row 0 is the 42–77 channel, by the order asserted above.
        list.getChildAt(0).performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, opened.component!!.className)
        assertEquals(withBob, opened.getStringExtra("channelSid"))
        assertEquals("profile_search", opened.getStringExtra("chatContext"))
        assertTrue(search.isFinishing)
    }
}
