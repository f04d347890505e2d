package com.sydato.persistence.updatemanager

import com.sydato.persistence.home.HomeGuide
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Guide updates: the pending one of a guide (204 when there is none), and fetching it.
 */
interface GuideUpdateApi {

    @GET("guides/{guideId}/update")
    fun getPendingUpdate(@Path("guideId") guideId: Int): Call<PendingUpdate>

    @POST("guides/{guideId}/update")
    fun applyUpdate(@Path("guideId") guideId: Int): Call<HomeGuide>
}
