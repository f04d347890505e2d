package com.sydato.android.schedule

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Invitations to an ad hoc meeting. An invitation is {id, meeting_id, user_id, status, user:
 * {id, first_name, last_name, avatar}}; status is Pending, Accepted or Rejected, or Owner for the
 * meeting's owner, whom getInvitations lists first.
 */
interface MeetingInvitationApi {

    @GET("meetings/{meetingId}/invitations")
    fun getInvitations(@Path("meetingId") meetingId: Long): Call<JsonArray>

    @POST("meeting-invitations/{invitationId}/accept")
    fun acceptInvite(@Path("invitationId") invitationId: Long): Call<JsonObject>

    @POST("meeting-invitations/{invitationId}/reject")
    fun rejectInvite(@Path("invitationId") invitationId: Long): Call<JsonObject>
}
