package com.sydato.android.network

import com.sydato.android.model.Ratings
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Ratings of a guide's items (e.g. sessions): their totals, and a person's rating.
 */
interface RateApi {

    @GET("guides/{productIdentifier}/ratings/{type}/{id}")
    fun getRatings(@Path("productIdentifier") productIdentifier: String, @Path("id") id: Long, @Path("type") type: String): Call<Ratings>

    @POST("guides/{productIdentifier}/ratings/{type}/{id}/{rating}")
    fun rate(@Path("rating") rating: Int, @Path("id") id: Long, @Path("type") type: String, @Path("productIdentifier") productIdentifier: String): Call<Ratings>
}
