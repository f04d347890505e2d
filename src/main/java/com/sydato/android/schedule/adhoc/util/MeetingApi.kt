package com.sydato.android.schedule.adhoc.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Ad hoc meetings on the server. A meeting is {id, guide_id, owner_id, name, start_time,
 * end_time (ISO date-times), location, external_link, guests: [user ids], invitations:
 * [{user_id, status}]}.
 */
interface MeetingApi {

    /** The meetings of the guide the signed-in person owns or is invited to. */
    @GET("guides/{guideId}/meetings")
    fun getMeetings(@Path("guideId") guideId: Long): Call<JsonArray>

    @POST("guides/{guideId}/meetings")
    fun createMeeting(@Path("guideId") guideId: Long, @Body meeting: JsonObject): Call<JsonObject>

    @PUT("meetings/{meetingId}")
    fun editMeeting(@Path("meetingId") meetingId: Long, @Body meeting: JsonObject): Call<JsonObject>

    @DELETE("meetings/{meetingId}")
    fun deleteMeeting(@Path("meetingId") meetingId: Long): Call<Void>

    /** {accept: true | false} */
    @POST("meetings/{meetingId}/respond")
    fun respond(@Path("meetingId") meetingId: Long, @Body answer: JsonObject): Call<JsonObject>
}
