package com.sydato.android.app.activity.guide.details.session

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Registration for sessions of limited capacity.
 */
interface RegistrationApi {

    /**
     * Registers the person ({session_id}) for the session, or puts them on its wait list when it
     * is full: the answer is {status: "registered" | "waitlisted" | "full"}.
     */
    @POST("guides/{guideId}/events/{eventId}/registrations")
    fun registerOrWaitlist(@Path("guideId") guideId: Long, @Path("eventId") eventId: Long, @Body body: JsonObject): Call<JsonObject>
}
