package com.sydato.android.identity.util

import com.google.gson.annotations.SerializedName

/**
 * The server's account of a scanned person, as seen by the signed-in user.
 */
class EnrichedScanResult(
        @SerializedName("legacy_user_id") val legacyUserId: String,
        @SerializedName("invitation_id") val invitationId: Int?,
        @SerializedName("connection_state") val connectionState: ConnectionCardPresenter.State,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("avatar_url") val avatarUrl: String?)
