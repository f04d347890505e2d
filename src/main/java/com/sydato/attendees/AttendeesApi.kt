/*
 * Retrofit declaration of the GET request that lists a guide's attendees by id.
 */
package com.sydato.attendees

import com.sydato.models.Attendee
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The attendees of a guide.
 */
interface AttendeesApi {

    @GET("guides/{guideId}/attendees")
    fun getAttendees(@Path("guideId") guideId: Long): Call<List<Attendee>>
}
