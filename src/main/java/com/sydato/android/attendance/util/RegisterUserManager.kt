package com.sydato.android.attendance.util

import com.google.gson.annotations.SerializedName
import com.sydato.attendees.event.AttendeeDataUpdatedEvent
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The signed-in user's attendee registration: the badge code others scan to connect with them.
 */
class RegisterUserManager private constructor() {

    interface AttendeeApi {
        @GET("guides/{guideId}/attendees/me")
        fun getMyAttendee(@Path("guideId") guideId: Int): Call<MyAttendee>
    }

    class MyAttendee(@SerializedName("qr_badge") val qrBadge: String?)

    /**
     * Null until a refresh has fetched it.
     */
    var qrBadge: String? = null
        private set

    /**
     * Fetches the user's attendee data for the guide and posts AttendeeDataUpdatedEvent once it is
     * in. A failed fetch leaves the cache as it was.
     */
    fun refreshAttendeeCache(guide: Guide) {
        RetrofitProvider.newBuilderApi(AttendeeApi::class.java).getMyAttendee(guide.guideId).enqueue(object : Callback<MyAttendee> {
            override fun onResponse(call: Call<MyAttendee>, response: Response<MyAttendee>) {
                val attendee = response.body()
                if (response.isSuccessful && attendee != null) {
                    qrBadge = attendee.qrBadge
                    AttendeeDataUpdatedEvent().post()
                }
            }

            override fun onFailure(call: Call<MyAttendee>, t: Throwable) {
            }
        })
    }

    companion object {
        private val instance = RegisterUserManager()

        @JvmStatic
        fun get(): RegisterUserManager = instance
    }
}
