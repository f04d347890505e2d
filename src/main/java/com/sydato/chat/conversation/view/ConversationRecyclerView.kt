/*
 * Shows a channel's messages in a bottom-anchored list. It loads the latest page once the channel
 * is fully synchronized, and loads older pages as the user scrolls near the top.
 * setCurrentUserIdentity must be called before setChannel, because the adapter is built from that
 * identity when the first page arrives. The adapter, and with it addMessage, addPendingMessage,
 * addUploadingImage and scrollToBottom, is usable only after that first load succeeds. Bottom
 * padding follows the composer height and the typing indicator offset so the last message stays
 * visible above them. Load errors are passed to errorListener.
 */
package com.sydato.chat.conversation.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydato.chat.conversation.ConversationAdapter
import com.sydato.chat.conversation.messages.BaseMessage
import com.sydato.chat.conversationlist.EmptyChannelListener
import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.chat.util.TextMessageInProgress
import com.sydato.util.DimensionUtil
import com.sydato.util.KeyboardUtil
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message

@Suppress("MemberVisibilityCanBePrivate")
class ConversationRecyclerView : RecyclerView {

    /**
     * 8 dp in pixels, used as the top padding and as the base of the bottom padding.
     */
    private val bottomPadding: Int

    private lateinit var channel: Channel
    private lateinit var currentUserIdentity: String
    private var onComplete: (() -> Unit)? = null

    private var composerHeight: Int = 0
    private var typingIndicatorOffset: Int = 0

    private lateinit var adapter: ConversationAdapter

    var errorListener: ((ErrorInfo) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bottomPadding = DimensionUtil.dpToPx(context, 8f)

        // stackFromEnd keeps a short list anchored to the bottom edge, next to the composer.
        layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }

        updatePadding()
    }

    private fun attachScrollListener() {
        addOnScrollListener(OlderPageScrollListener())
    }

    private fun fetchMessages() {
        // Messages are requested only once synchronization reaches ALL. Until then a listener
        // waits for that state, removes itself so it fires once, and retries.
        if (channel.synchronizationStatus !== Channel.SynchronizationStatus.ALL) {
            channel.addListener(object : EmptyChannelListener() {
                override fun onSynchronizationChanged(channel: Channel) {
                    if (channel.synchronizationStatus === Channel.SynchronizationStatus.ALL) {
                        channel.removeListener(this)
                        fetchMessages()
                    }
                }
            })
            return
        }

        channel.messages.getLastMessages(loadCount, object : CallbackListener<List<Message>>() {
            override fun onError(errorInfo: ErrorInfo) {
                errorListener?.invoke(errorInfo)
            }

            override fun onSuccess(messages: List<Message>) {
                // The adapter is created only here, so any use of it before the first page arrives
                // hits an uninitialized lateinit property.
                initAdapter()
                attachScrollListener()

                adapter.addMessages(messages)
                // Jumps to the newest message without animating.
                scrollToPosition(adapter.itemCount - 1)

                onComplete?.invoke()
            }
        })
    }

    private fun initAdapter() {
        adapter = ConversationAdapter(currentUserIdentity)
        super.setAdapter(adapter)
    }

    private fun updatePadding() {
        // With 8 dp at 24 px, a 150 px composer and a 40 px indicator offset, the bottom padding
        // is 24 + 150 + 40 = 214 px.
        setPadding(0, bottomPadding, 0, bottomPadding + composerHeight + typingIndicatorOffset)
    }

    fun addMessage(message: Message) {
        val lastItem = adapter.itemCount - 1
        val layoutManager = layoutManager as LinearLayoutManager
        // Captured before inserting, so the list auto-scrolls only if the user was already viewing
        // the last item.
        val isScrolledToBottom = layoutManager.findLastVisibleItemPosition() == lastItem

        // A message whose sid matches a pending in-progress item replaces that item instead of
        // appearing twice.
        if (adapter.hasMessageInProgressWithSid(message.sid)) {
            adapter.replaceMessage(message)
        } else {
            adapter.addMessage(message)
        }

        if (isScrolledToBottom) {
            scrollToBottom()
        }
    }

    fun addPendingMessage(pendingMessage: TextMessageInProgress) {
        adapter.addMessageInProgress(pendingMessage)
    }

    fun addUploadingImage(uploadInProgress: PhotoUploadInProgress) {
        adapter.addUploadInProgress(uploadInProgress)
    }

    fun onComposerSizeChanged(composerHeight: Int) {
        this.composerHeight = composerHeight
        updatePadding()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // When the height shrinks, for example when the keyboard opens, the newest message is kept
        // in view; this is skipped until the first page has loaded.
        if (::adapter.isInitialized) {
            if (oldHeight > height) scrollToBottom()
        }
    }

    fun onTypingIndicatorOffsetChanged(typingIndicatorOffset: Int) {
        this.typingIndicatorOffset = typingIndicatorOffset
        updatePadding()
    }

    fun scrollToBottom() {
        if (adapter.itemCount > 0) {
            smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    fun setChannel(channel: Channel) {
        this.channel = channel

        fetchMessages()
    }

    fun setCurrentUserIdentity(currentUserIdentity: String) {
        this.currentUserIdentity = currentUserIdentity
    }

    fun setLoadingCompleteListener(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    interface ErrorListener {

        fun onError(errorInfo: ErrorInfo)
    }

    inner class OlderPageScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Blocks another page request while one is in flight; it is reset on both success and
         * error.
         */
        var isLoadingNextPage = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Close the keyboard when scrolling up
            if (dy < 0) {
                KeyboardUtil.hideKeyboard(context as Activity)
            }

            val layoutManager = layoutManager as LinearLayoutManager

            // Fires when the first visible position is below 10, for example while any of items 0
            // to 9 is on screen.
            if (layoutManager.findFirstVisibleItemPosition() < loadThreshold && !isLoadingNextPage && adapter.itemCount > 0) {
                var firstMessage: BaseMessage? = null

                // Finds the first item that is a message
                if (adapter.getItemAt(0) is BaseMessage) { firstMessage = adapter.getItemAt(0) as BaseMessage }
                else {
                    for (i in 1 until adapter.itemCount) {
                        if (adapter.getItemAt(i) is BaseMessage) {
                            firstMessage = adapter.getItemAt(i) as BaseMessage
                            break
                        }
                    }
                }

                // Index 0 means the oldest message is already loaded, so no request is made.
                if (firstMessage != null && firstMessage.messageIndex != 0L) {
                    isLoadingNextPage = true
                    channel.messages.getMessagesBefore(
                        firstMessage.messageIndex,
                        loadCount,
                        object : CallbackListener<List<Message>>() {
                            override fun onError(errorInfo: ErrorInfo) {
                                isLoadingNextPage = false
                                errorListener?.invoke(errorInfo)
                            }

                            override fun onSuccess(newMessages: List<Message>) {
                                // prepend and don't scroll
                                adapter.addMessages(0, newMessages)
                                isLoadingNextPage = false
                            }
                        })
                }
            }
        }
    }

    companion object {
        const val loadCount: Int = 100
        const val loadThreshold: Int = 10
    }
}
