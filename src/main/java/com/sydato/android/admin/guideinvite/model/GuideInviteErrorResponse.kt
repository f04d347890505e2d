package com.sydato.android.admin.guideinvite.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused invite.
 */
data class GuideInviteErrorResponse(
    @SerializedName("error_code") val errorCode: String?
)
