/*
 * Holds one mixed list of wrapped channel messages and in-progress sends, and picks each row's
 * layout from the wrapper's class, using the layout id itself as the view type. Pages of history
 * are inserted at a given position, with messages already present dropped by index; single
 * messages and pending sends are appended. A pending send is replaced by its delivered message,
 * matched by sid.
 */
package com.sydato.chat.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydato.bindableadapter.Bindable
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.BaseMessage
import com.sydato.chat.conversation.messages.OurImageMessage
import com.sydato.chat.conversation.messages.OurImageMessageInProgress
import com.sydato.chat.conversation.messages.OurTextMessage
import com.sydato.chat.conversation.messages.OurTextMessageInProgress
import com.sydato.chat.conversation.messages.TheirImageMessage
import com.sydato.chat.conversation.messages.TheirTextMessage
import com.sydato.chat.conversation.view.messages.TheirImageMessageView
import com.sydato.chat.conversation.view.messages.TheirTextMessageView
import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.chat.util.TextMessageInProgress
import com.twilio.chat.Message

/**
 * The rows of a conversation: the channel's messages, ours or theirs, text or image, then our
 * messages still being sent. Their avatar shows on the last of their consecutive messages.
 */
class ConversationAdapter(private val currentUserIdentity: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds both BaseMessage wrappers and in-progress wrappers; Any lets them share one ordered
     * list.
     */
    private val items = mutableListOf<Any>()

    private fun wrap(message: Message): BaseMessage {
        val ours = message.author == currentUserIdentity
        return when {
            message.hasMedia() -> if (ours) OurImageMessage(message) else TheirImageMessage(message)
            else -> if (ours) OurTextMessage(message) else TheirTextMessage(message)
        }
    }

    fun addMessages(messages: List<Message>) = addMessages(items.size, messages)

    /** Inserts a page at position, leaving out messages already shown. */
    fun addMessages(position: Int, messages: List<Message>) {
        // Deduplicates by messageIndex: if a page holds indexes 40 to 59 and 55 was already
        // appended live, only 19 rows are inserted.
        val shown = items.filterIsInstance<BaseMessage>().map { it.messageIndex }.toSet()
        val added = messages.filter { it.messageIndex !in shown }.map { wrap(it) }
        items.addAll(position, added)
        notifyItemRangeInserted(position, added.size)
        // The row just before the insert is redrawn, because its avatar depends on the row that
        // follows it.
        if (position > 0) notifyItemChanged(position - 1)
    }

    fun addMessage(message: Message) = add(wrap(message))

    fun addMessageInProgress(message: TextMessageInProgress) = add(OurTextMessageInProgress(message))

    fun addUploadInProgress(upload: PhotoUploadInProgress) = add(OurImageMessageInProgress(upload))

    private fun add(item: Any) {
        items.add(item)
        notifyItemInserted(items.size - 1)
        // The previous last row is redrawn, since it may no longer end its author's run.
        if (items.size > 1) notifyItemChanged(items.size - 2)
    }

    private fun sidOf(item: Any?): String? = when (item) {
        is OurTextMessageInProgress -> item.inProgress.sid
        is OurImageMessageInProgress -> item.upload.sid
        else -> null
    }

    /**
     * A null sid never matches, so a send that has no sid yet is never reported.
     */
    fun hasMessageInProgressWithSid(sid: String?): Boolean = sid != null && items.any { sidOf(it) == sid }

    /** Puts the sent message in place of the one in progress with its sid. */
    fun replaceMessage(message: Message) {
        // Expects a pending row with this sid; with none, indexOfFirst returns -1 and the
        // assignment throws. The row keeps its position.
        val position = items.indexOfFirst { sidOf(it) == message.sid }
        items[position] = wrap(message)
        notifyItemChanged(position)
    }

    fun getItemAt(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    /**
     * Because the layout id is the view type, onCreateViewHolder inflates viewType directly; any
     * unmatched item gets the in-progress image layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is OurTextMessage -> R.layout.item_message_our_text
        is TheirTextMessage -> R.layout.item_message_their_text
        is OurImageMessage -> R.layout.item_message_our_image
        is TheirImageMessage -> R.layout.item_message_their_image
        is OurTextMessageInProgress -> R.layout.item_message_our_text_in_progress
        else -> R.layout.item_message_our_image_in_progress
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    private fun isLastOfAuthor(position: Int): Boolean {
        // A run ends when the next row is missing, is not a BaseMessage (a pending send) or has
        // another author.
        val next = items.getOrNull(position + 1) as? BaseMessage ?: return true
        return next.twilioMessage.author != (items[position] as BaseMessage).twilioMessage.author
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every layout's root must implement Bindable; the cast is unchecked, so a mismatched item
        // type fails inside bindObject.
        @Suppress("UNCHECKED_CAST")
        (holder.itemView as Bindable<Any>).bindObject(items[position])
        // Only their rows carry an avatar; for other views this does nothing.
        when (val view = holder.itemView) {
            is TheirTextMessageView -> view.setAvatarVisible(isLastOfAuthor(position))
            is TheirImageMessageView -> view.setAvatarVisible(isLastOfAuthor(position))
        }
    }
}
