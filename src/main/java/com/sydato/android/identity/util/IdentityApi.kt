/*
 * Retrofit endpoint that posts a scanned code and returns its EnrichedScanResult.
 */
package com.sydato.android.identity.util

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IdentityApi {

    @POST("identity/scan-results/enrich")
    fun enrichScanResult(@Body body: EnrichScanResultRequestBody): Call<EnrichedScanResult>
}
