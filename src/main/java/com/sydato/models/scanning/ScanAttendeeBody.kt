package com.sydato.models.scanning

import com.google.gson.annotations.SerializedName

/**
 * Asks the server who a scanned badge code or a typed email belongs to, and how they stand with
 * the session.
 */
class ScanAttendeeBody private constructor(
    @SerializedName("session_id") val sessionId: Long,
    @SerializedName("space_uid") val spaceUid: String,
    @SerializedName("code") val code: String?,
    @SerializedName("email") val email: String?
) {
    companion object {
        fun fromScanResult(sessionId: Long, spaceUid: String, result: IdentityScanResult) =
            ScanAttendeeBody(sessionId, spaceUid, result.code, null)

        fun fromEmail(sessionId: Long, spaceUid: String, email: String) =
            ScanAttendeeBody(sessionId, spaceUid, null, email)
    }
}
