package com.sydato.chat.util

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApi {
    /** Opens the one-to-one channel with the user, making it if there is none yet. */
    @POST("chat/channels")
    fun createChannel(@Body body: CreateChannelBody): Call<CreateChannelResponse>
}

data class CreateChannelBody(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("guide_id") val guideId: Int?
)

data class CreateChannelResponse(@SerializedName("sid") val sid: String)
