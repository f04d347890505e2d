package com.sydato.models.scanning

import com.google.gson.annotations.SerializedName

/**
 * The attendee a scanned code or typed email belongs to.
 */
data class ScanAttendeeUser(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("avatar_url") val avatarUrl: String?
)
