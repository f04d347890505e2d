package com.sydato.android.schedule.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The server's copy of My Schedule and who attends which session.
 */
interface ScheduleApi {

    /** [{event_id, reminder, preset}] of the signed-in person in the guide. */
    @GET("guides/{guideId}/my-schedule")
    fun getMySchedule(@Path("guideId") guideId: Long): Call<JsonArray>

    /** {event_id, reminder} */
    @POST("guides/{guideId}/my-schedule")
    fun addToMySchedule(@Path("guideId") guideId: Long, @Body item: JsonObject): Call<JsonObject>

    @DELETE("guides/{guideId}/my-schedule/{eventId}")
    fun removeFromMySchedule(@Path("guideId") guideId: Long, @Path("eventId") eventId: Long): Call<Void>

    /**
     * [{event_id, registration_required, registration_opens (ISO date-time or null), full,
     * wait_list, can_register}]: the sessions that take registrations.
     */
    @GET("guides/{guideId}/events/limited")
    fun getLimitedEvents(@Path("guideId") guideId: Long): Call<JsonArray>

    /** [{event_id, user_ids: [...]}]: the connections of the person who attend each session. */
    @GET("guides/{guideId}/schedule/connections")
    fun getConnections(@Path("guideId") guideId: Long): Call<JsonArray>
}
