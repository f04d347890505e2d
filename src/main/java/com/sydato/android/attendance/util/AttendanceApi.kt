package com.sydato.android.attendance.util

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Access to invite-only guides: whether an email is on a guide's invite list, the magic sign-in
 * link sent to such an email, and whether a signed-in user may open the guide.
 */
interface AttendanceApi {

    class EmailBody(@SerializedName("email") val email: String)

    class WhitelistResponse(@SerializedName("on_whitelist") val onWhitelist: Boolean)

    class MagicLinkBody(
        @SerializedName("email") val email: String,
        @SerializedName("app_id") val appId: Int,
        @SerializedName("guide_id") val guideId: Int,
        @SerializedName("space_uid") val spaceUid: String,
        @SerializedName("is_resend") val isResend: Boolean
    )

    class GuideAccessResponse(@SerializedName("has_access") val hasAccess: Boolean)

    @POST("guides/{guideId}/whitelist/check")
    fun checkWhitelist(@Path("guideId") guideId: Int, @Body body: EmailBody, @Query("space_uid") spaceUid: String): Call<WhitelistResponse>

    @POST("auth/magic-links")
    fun sendMagicLink(@Body body: MagicLinkBody): Call<Void>

    @GET("guides/{guideId}/access/{userId}")
    fun getGuideAccess(@Path("guideId") guideId: Int, @Path("userId") userId: Int, @Query("space_uid") spaceUid: String): Call<GuideAccessResponse>
}
