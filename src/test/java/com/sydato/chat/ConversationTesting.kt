package com.sydato.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.createchat.CreateChatByIdActivity
import com.sydato.stubserver.StubServer
import org.robolectric.android.controller.ActivityController

/** From the launcher, a chat started with the user by id, up to its conversation with the first page shown. */
fun StubServer.openConversation(userId: Int = 77): ActivityController<ConversationActivity> {
    val home = launchApp(this)
    home.startActivity(CreateChatByIdActivity.getIntent(home, userId, "profile_search", null))
    val create = home.follow(CreateChatByIdActivity::class.java)
    waitUntil { create.isFinishing }
    val controller = create.followController(ConversationActivity::class.java)
    waitUntil { controller.get().findViewById<View>(R.id.conversationLoading).visibility == View.GONE }
    return controller
}

fun ConversationActivity.list(): RecyclerView = findViewById(R.id.conversationRecyclerView)

/** The row views on screen, last first. */
fun ConversationActivity.rows(): List<View> = list().let { list -> (list.childCount - 1 downTo 0).map { list.getChildAt(it) } }

fun ConversationActivity.channelSid(): String = intent.getStringExtra("channelSid")!!
