package com.sydato.android.session_verification.models

import com.google.gson.annotations.SerializedName
import com.sydato.models.scanning.ScanAttendeeUser

/**
 * One verification of an attendee for a session; id is the attendee-verification id.
 */
data class AttendanceRecordItem(
    @SerializedName("id") val id: Long,
    @SerializedName("attendee") val attendee: ScanAttendeeUser,
    @SerializedName("verification_method") val verificationMethod: String?
)
