package com.sydato.models.scanning

import com.google.gson.annotations.SerializedName

/**
 * How many attendees of a session are verified, and its capacity (null when unlimited).
 */
class SessionCapacityUpdate(
    @SerializedName("verified_count") val verifiedCount: Int,
    @SerializedName("capacity") val capacity: Int?
)
