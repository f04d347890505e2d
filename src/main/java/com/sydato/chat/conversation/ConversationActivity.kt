/*
 * Opens the channel named in the intent through ChatManager's shared client, and finishes with a
 * toast if the client or the channel cannot be had. Only once the list reports its first page
 * loaded is the channel stored and the live listener attached; until then, sending and the typing
 * signal do nothing. Text and picked images appear as pending rows while they are sent. While
 * resumed, the activity registers its channel with ChatManager, so new messages in that channel
 * raise no notification.
 */
package com.sydato.chat.conversation

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.sydato.chat.R
import com.sydato.chat.chatmanager.ChatManager
import com.sydato.chat.conversation.view.ChatEditText
import com.sydato.chat.conversation.view.ConversationRecyclerView
import com.sydato.chat.conversation.view.TypingIndicatorView
import com.sydato.chat.conversationlist.EmptyChannelListener
import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.chat.util.TextMessageInProgress
import com.sydato.chat.util.UserMetadata
import com.sydato.module_common.activity.GuidebookActivity
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.Message
import java.io.File

/**
 * One conversation: its messages with older pages loaded on scroll, who is typing, and the
 * composer that sends texts and images.
 */
class ConversationActivity : GuidebookActivity() {

    companion object {
        private const val channelSidKey = "channelSid"
        private const val chatContextKey = "chatContext"
        private const val guideIdKey = "guideId"
        /**
         * The request code onActivityResult matches to tell the image picker's result from others.
         */
        private const val pickImageRequest = 1

        /**
         * channelSid is required; the guide id extra is added only when non-null, so otherwise the
         * intent lacks that key.
         */
        fun getIntent(context: Context, channelSid: String, chatContext: String?, guideId: Int?): Intent {
            val result = Intent(context, ConversationActivity::class.java)
            result.putExtra(channelSidKey, channelSid)
            result.putExtra(chatContextKey, chatContext)
            guideId?.let { result.putExtra(guideIdKey, it) }
            return result
        }

        fun start(context: Context, channelSid: String, chatContext: String?, guideId: Int?) {
            context.startActivity(getIntent(context, channelSid, chatContext, guideId))
        }
    }

    private lateinit var channelSid: String
    private var channel: Channel? = null
    /**
     * Keyed by member identity, so repeated typing starts from one member keep a single entry;
     * insertion order lets showTyping pick the member added last.
     */
    private val typingMembers = LinkedHashMap<String, Member>()

    private val conversation get() = findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
    private val typingIndicator get() = findViewById<TypingIndicatorView>(R.id.typingIndicator)
    private val input get() = findViewById<ChatEditText>(R.id.messageInput)

    private val channelListener = object : EmptyChannelListener() {
        override fun onMessageAdded(message: Message) = conversation.addMessage(message)

        override fun onTypingStarted(channel: Channel, member: Member) {
            typingMembers[member.identity] = member
            showTyping()
        }

        override fun onTypingEnded(channel: Channel, member: Member) {
            typingMembers.remove(member.identity)
            showTyping()
        }
    }

    private fun finishWithError() {
        Toast.makeText(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        // The !! throws if the intent lacks the sid, so the activity must be started with an
        // intent built by getIntent.
        channelSid = intent.getStringExtra(channelSidKey)!!

        typingIndicator.offsetListener = object : TypingIndicatorView.OffsetListener {
            override fun onOffsetChanged(offset: Int) = conversation.onTypingIndicatorOffsetChanged(offset)
        }
        // Reports the composer's height after each of its layouts so the list can adjust to it.
        findViewById<View>(R.id.composer).addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            conversation.onComposerSizeChanged(view.height)
        }
        findViewById<View>(R.id.sendButton).setOnClickListener { send() }
        findViewById<View>(R.id.attachButton).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pickImageRequest)
        }
        // Returns true only for the send action, which it consumes after sending; other actions
        // fall through to default handling.
        input.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Each edit that leaves text signals typing; no signal goes out while channel is
                // still null.
                if (s.isNotEmpty()) channel?.typing()
            }
        })

        ChatManager.get(this, object : ChatManager.ChatClientCallback {
            override fun onError() = finishWithError()

            override fun onChatNotInitialized() = finishWithError()

            override fun onChatClient(client: ChatClient) {
                client.channels.getChannel(channelSid, object : CallbackListener<Channel>() {
                    override fun onSuccess(result: Channel) = open(client, result)

                    override fun onError(errorInfo: ErrorInfo) = finishWithError()
                })
            }
        })
    }

    private fun open(client: ChatClient, channel: Channel) {
        // The channel lookup answers asynchronously, so the activity may already be destroyed.
        if (isDestroyed) return
        conversation.setCurrentUserIdentity(client.myIdentity)
        conversation.errorListener = {
            Toast.makeText(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_SHORT).show()
        }
        conversation.setLoadingCompleteListener {
            findViewById<View>(R.id.conversationLoading).visibility = View.GONE
            // Live events join once the first page is in the list.
            this.channel = channel
            channel.addListener(channelListener)
        }
        // The listeners are set before the channel, so the list already has them when it starts
        // working with that channel.
        conversation.setChannel(channel)
    }

    private fun showTyping() {
        // The indicator shows one member only: with A then B typing it shows B, and after B stops
        // it shows A again.
        val member = typingMembers.values.lastOrNull()
        if (member == null) {
            typingIndicator.hide()
        } else {
            typingIndicator.setUser(UserMetadata(member.attributes))
            typingIndicator.show()
        }
    }

    private fun send() {
        // Nothing is sent before the first page has loaded, because channel is set only then.
        val channel = channel ?: return
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        val message = TextMessageInProgress(channel, text)
        // The pending row is added and the input cleared before sending, so the message shows at
        // once; the adapter later swaps the row by sid.
        conversation.addPendingMessage(message)
        conversation.scrollToBottom()
        input.text = null
        message.send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before the channel is set are dropped, as are picks that return no
        // data.
        val channel = channel ?: return
        val uri: Uri = data?.data ?: return
        if (requestCode != pickImageRequest || resultCode != RESULT_OK) return

        // The picked image is copied to a file the upload and the preview of the row read from.
        val file = File.createTempFile("chat_upload", null, cacheDir)
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        // Only the bounds are decoded, so width and height are read without allocating a bitmap;
        // they are -1 if the file does not decode.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        val upload = PhotoUploadInProgress(channel, file, contentResolver.getType(uri) ?: "image/jpeg", bounds.outWidth, bounds.outHeight)
        conversation.addUploadingImage(upload)
        conversation.scrollToBottom()
        upload.send()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and clearing in onPause means this channel's messages raise
        // notifications only while the screen is not in the foreground.
        ChatManager.openChannelSid = channelSid
    }

    override fun onPause() {
        super.onPause()
        // Cleared only when it still names this channel, so a value another screen set is kept.
        if (ChatManager.openChannelSid == channelSid) ChatManager.openChannelSid = null
    }

    override fun onDestroy() {
        // channel becomes non-null only when the listener is added, so this removes exactly what
        // open attached.
        channel?.removeListener(channelListener)
        super.onDestroy()
    }
}
