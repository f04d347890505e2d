package com.sydato.attendees

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the fields under snake_case keys, as AcceptInvitationPayload does.
 */
class InvitationPayload(
        @SerializedName("legacy_user_id") var legacyUserId: String,
        @SerializedName("guide_id") var guideId: Int,
        @SerializedName("connection_method") var connectionMethod: String) {
}
