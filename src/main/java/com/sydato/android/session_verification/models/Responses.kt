/*
 * Gson-mapped request and response bodies for manual verification, unverifying and paging
 * attendance records. The verify, unverify and record replies each carry the session's capacity
 * under "session_capacity".
 */
package com.sydato.android.session_verification.models

import com.google.gson.annotations.SerializedName
import com.sydato.android.util.PaginatorWithMetadata
import com.sydato.models.PaginatedResponse
import com.sydato.models.scanning.SessionCapacityUpdate

/**
 * Request body of a manual verification; the fields are serialized under snake_case names.
 */
data class ManualVerificationBody(
    @SerializedName("session_id") val sessionId: Long,
    @SerializedName("attendee_id") val attendeeId: Long,
    @SerializedName("verification_method") val verificationMethod: String
)

class ManualVerificationResponse(@SerializedName("session_capacity") val sessionCapacity: SessionCapacityUpdate)

class UnverifyResponse(@SerializedName("session_capacity") val sessionCapacity: SessionCapacityUpdate)

/**
 * One page of a session's attendance records, with the session's capacity as its metadata.
 */
class AttendanceRecordResponse(
    @SerializedName("session_capacity") val sessionCapacity: SessionCapacityUpdate?
) : PaginatedResponse<AttendanceRecordItem>(), PaginatorWithMetadata.WithMetadata<SessionCapacityUpdate> {
    /**
     * Lets PaginatorWithMetadata read the capacity; it is null when the page carries none.
     */
    override fun getMetadata(): SessionCapacityUpdate? = sessionCapacity
}
