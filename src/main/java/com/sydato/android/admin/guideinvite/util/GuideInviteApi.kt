/*
 * Retrofit calls for guide invites, both marked @BuilderAPI; each returns a Call that the caller
 * must execute or enqueue.
 */
package com.sydato.android.admin.guideinvite.util

import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.model.GuideInviteEmailBody
import com.sydato.rest.rest.BuilderAPI
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * An admin's invites to a guide: the guide's attendee groups, and an email invite.
 */
interface GuideInviteApi {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and ignores any
     * path in the base URL.
     */
    @BuilderAPI
    @GET("/service/v2/guides/{guideId}/invite-groups/")
    fun getGroups(@Path("guideId") guideId: Int): Call<List<AdminInviteGroup>>

    /**
     * The raw ResponseBody is returned, so the caller reads the success or error content itself.
     */
    @BuilderAPI
    @POST("/service/v2/guide-invites/")
    fun sendEmail(@Body body: GuideInviteEmailBody): Call<ResponseBody>
}
