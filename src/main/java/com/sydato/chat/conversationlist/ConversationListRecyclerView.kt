/*
 * Lists the user's subscribed chat channels, one row per channel, each named after the first
 * member whose identity differs from the client's. refresh gets the client through ChatManager,
 * builds the rows, keeps those matching filter, sorts them, replaces the list and notifies the
 * adapter, then reports to the loading listener. The adapter binds straight from rows, so every
 * change to rows has to be followed by notifyDataSetChanged. A tap opens ConversationActivity with
 * chatContext and then calls the selection listener.
 */
package com.sydato.chat.conversationlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydato.chat.R
import com.sydato.chat.chatmanager.ChatManager
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.util.UserMetadata
import com.sydato.models.util.UserUtil
import com.sydato.ui.component.CircularUserImageView
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient

/**
 * The user's conversations, by the name of the other member, narrowed to those whose name
 * contains filter. A tap opens the conversation, tagged with chatContext.
 */
class ConversationListRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    interface LoadingListener {
        fun onLoadingFailed()
        fun onNoClient()
        fun onLoadingComplete()
    }

    /**
     * other is null when the channel has no member besides us, and the name is then empty.
     */
    private class Row(val channel: Channel, val name: String, val other: UserMetadata?)

    private val rows = mutableListOf<Row>()
    private var loadingListener: LoadingListener? = null
    private var onConversationSelected: ((Channel) -> Unit)? = null

    var chatContext: String? = null
    var filter: String? = null
    val isEmpty: Boolean get() = rows.isEmpty()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = rows.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = object : ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)
            ) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val row = rows[position]
                holder.itemView.findViewById<TextView>(R.id.conversationName).text = row.name
                holder.itemView.findViewById<CircularUserImageView>(R.id.conversationAvatar).apply {
                    // The avatar URL is used only when it is non-empty; otherwise the view is
                    // given just the name, which may itself be empty.
                    if (!row.other?.avatar.isNullOrEmpty()) setUrl(row.other!!.avatar, row.name) else setName(row.name)
                }
                holder.itemView.setOnClickListener {
                    // chatContext is read when the row is tapped, not when it is bound, so a later
                    // change also applies to rows already on screen.
                    ConversationActivity.start(context, row.channel.sid, chatContext, null)
                    onConversationSelected?.invoke(row.channel)
                }
            }
        }
    }

    fun setLoadingListener(listener: LoadingListener) {
        loadingListener = listener
    }

    fun setOnConversationSelectedListener(listener: (Channel) -> Unit) {
        onConversationSelected = listener
    }

    fun refresh() {
        ChatManager.get(context, object : ChatManager.ChatClientCallback {
            override fun onError() {
                loadingListener?.onLoadingFailed()
            }

            override fun onChatNotInitialized() {
                loadingListener?.onNoClient()
            }

            override fun onChatClient(client: ChatClient) {
                // filter is read once per refresh, so changing it has no effect until refresh runs
                // again.
                val query = filter
                val found = client.channels.subscribedChannels.map { channel ->
                    val other = channel.members.membersList.firstOrNull { it.identity != client.myIdentity }
                    val metadata = other?.let { UserMetadata(it.attributes) }
                    // A row with no other member gets an empty name. With a non-empty filter,
                    // contains drops that row; with no filter it is kept and sorts first.
                    Row(channel, metadata?.let { UserUtil.getName(it.firstName, it.lastName) } ?: "", metadata)
                }.filter { query.isNullOrEmpty() || it.name.contains(query, ignoreCase = true) }
                rows.clear()
                // Sorting on the lowercased name makes the order ignore case, e.g. "bob" comes
                // before "Carol".
                rows.addAll(found.sortedBy { it.name.lowercase() })
                adapter?.notifyDataSetChanged()
                loadingListener?.onLoadingComplete()
            }
        })
    }
}
