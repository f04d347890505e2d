/*
 * Creates a chat channel with one user through a REST call, then opens that conversation.
 * getIntent packs the user ID, an optional chat context and an optional guide ID into extras.
 * onCreate reads them back and waits for a chat client from ChatManager. It then posts a
 * CreateChannelBody through chatApi and, on a successful body, finishes itself and starts
 * ConversationActivity with the returned channel sid. Every failure (client error, chat not
 * initialized, network failure, unsuccessful or empty response) ends in finishWithError, and a
 * missing user ID makes onCreate throw.
 */
package com.sydato.chat.createchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.sydato.chat.R
import com.sydato.chat.chatmanager.ChatManager
import com.sydato.chat.conversation.ConversationActivity
import com.sydato.chat.util.ChatApi
import com.sydato.chat.util.CreateChannelBody
import com.sydato.chat.util.CreateChannelResponse
import com.sydato.module_common.activity.GuidebookActivity
import com.sydato.rest.rest.RetrofitProvider
import com.twilio.chat.ChatClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateChatByIdActivity : GuidebookActivity() {

    /**
     * Built once per activity instance and used only for the createChannel call in onCreate.
     */
    internal val chatApi: ChatApi = RetrofitProvider.newBuilderApi(ChatApi::class.java)

    companion object {
        private const val userIdKey = "userId"
        private const val chatContextKey = "chatContext"
        private const val guideIdKey = "guideId"

        // The guide ID extra is written only when non-null, so onCreate reads it back as -1 and
        // turns that into null; for example guideId = null gives no extra, then getIntExtra
        // returns -1 and guideId becomes null.
        fun getIntent(
            context: Context,
            userId: Int,
            chatContext: String?,
            guideId: Int?
        ): Intent {
            val result =
                Intent(context, CreateChatByIdActivity::class.java)
            result.putExtra(userIdKey, userId)
            result.putExtra(chatContextKey, chatContext)
            guideId?.let { result.putExtra(guideIdKey, it) }
            return result
        }
    }

    /**
     * Shows a short error toast, then closes with a fade-out transition that mirrors the fade-in
     * set in onCreate.
     */
    internal fun finishWithError() {
        Toast.makeText(
            this,
            R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN,
            Toast.LENGTH_SHORT
        ).show()
        finish()
        overridePendingTransition(R.anim.hold, R.anim.fade_out_fast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fade_in_fast, R.anim.hold)
        setContentView(R.layout.activity_create_chat_by_id)

        // -1 is the "absent" sentinel, so a userId of -1 is treated as missing and also reaches
        // the exception below.
        if (intent.extras != null && intent.extras!!.getInt(userIdKey, -1) != -1) {
            val userId: Int = intent.extras!!.getInt(userIdKey)
            val chatContext: String? = intent.getStringExtra(chatContextKey)

            val maybeGuideId = intent.getIntExtra(guideIdKey, -1)
            val guideId = if (maybeGuideId == -1) null else maybeGuideId

            ChatManager.get(this, object : ChatManager.ChatClientCallback {
                override fun onError() = finishWithError()

                override fun onChatNotInitialized() = finishWithError()

                // The client itself is not used here; its arrival only gates the REST call.
                override fun onChatClient(client: ChatClient) {
                    val call: Call<CreateChannelResponse> = chatApi.createChannel(
                        CreateChannelBody(
                            userId,
                            guideId
                        )
                    )
                    call.enqueue(object : Callback<CreateChannelResponse> {
                        override fun onFailure(
                            call: Call<CreateChannelResponse>,
                            t: Throwable
                        ) {
                            finishWithError()
                        }

                        override fun onResponse(
                            call: Call<CreateChannelResponse>,
                            response: Response<CreateChannelResponse>
                        ) {
                            // A successful status with a null body is still treated as an error.
                            if (response.isSuccessful && response.body() != null) {
                                val createChannelResponse = response.body()!!

                                // Finishing before starting the conversation keeps this transient
                                // screen from staying behind it in the back stack.
                                finish()
                                ConversationActivity.start(
                                    this@CreateChatByIdActivity,
                                    createChannelResponse.sid, chatContext, guideId
                                )
                            } else {
                                finishWithError()
                            }
                        }
                    })
                }
            })
        } else {
            // Callers must go through getIntent with a user ID; without one the activity fails
            // fast rather than showing an empty screen.
            throw IllegalArgumentException("CreateChatByIdActivity started without a user ID!")
        }
    }
}
