package com.sydato.android.identity.util

import com.google.gson.annotations.SerializedName
import com.sydato.models.scanning.IdentityScanResult

/**
 * Asks the server who a scanned code belongs to.
 */
class EnrichScanResultRequestBody(@SerializedName("code") val code: String) {

    companion object {
        fun fromScanResult(scanResult: IdentityScanResult): EnrichScanResultRequestBody =
                EnrichScanResultRequestBody(scanResult.code)
    }
}
