package com.sydato.models.scanning

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a check: the attendee, their state for the session (kept as the name the
 * server sends), the session's capacity and the id of their verification record, if any.
 */
data class ScanAttendeeResponse(
    @SerializedName("attendee") val attendee: ScanAttendeeUser,
    @SerializedName("state") private val rawState: String,
    @SerializedName("session_capacity") val sessionCapacity: SessionCapacityUpdate,
    @SerializedName("attendee_verification_id") val attendeeVerificationId: Long
) {
    enum class State {
        VERIFIED,
        UNVERIFIED,
        AUTO_VERIFIED,
        ALREADY_VERIFIED,
        REGISTERED_AND_SESSION_FULL,
        WAITLISTED_AND_SESSION_FULL,
        WAITLISTED_AND_SESSION_NOT_FULL,
        UNREGISTERED_AND_SESSION_NOT_FULL,
        UNREGISTERED_AND_SESSION_FULL
    }

    val state: State get() = State.valueOf(rawState)

    fun copy(state: String) = copy(rawState = state)
}
