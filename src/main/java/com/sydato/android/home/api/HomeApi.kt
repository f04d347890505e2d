/*
 * Declares the Retrofit calls the guide screens use. One searches by query within an optional
 * space, two fetch a single guide by id or by passphrase, and one posts a download with the method
 * that started it.
 */
package com.sydato.android.home.api

import com.google.gson.annotations.SerializedName
import com.sydato.persistence.home.HomeGuide
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The guide catalogue: search, details, passphrase look-up and download.
 */
interface HomeApi {

    @POST("guides/search")
    fun searchGuides(@Body body: GuideSearchBody): Call<List<HomeGuide>>

    @GET("guides/{guideId}")
    fun getGuide(@Path("guideId") guideId: Int): Call<HomeGuide>

    @GET("guides/passphrase/{passphrase}")
    fun getGuideByPassphrase(@Path("passphrase") passphrase: String): Call<HomeGuide>

    /**
     * Answers with the downloaded guide, which the caller stores on the device.
     */
    @POST("guides/{guideId}/download")
    fun downloadGuide(@Path("guideId") guideId: Int, @Body body: DownloadBody): Call<HomeGuide>
}

/** A null spaceUid searches the guides of every space. */
class GuideSearchBody(
        @SerializedName("query") val query: String,
        @SerializedName("space_uid") val spaceUid: String?
)

class DownloadBody(@SerializedName("download_method") val downloadMethod: String)
