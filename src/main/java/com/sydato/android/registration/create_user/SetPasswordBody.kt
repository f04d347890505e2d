/*
 * Gson body that sets a new password and, by default, asks for a new JWT.
 */
package com.sydato.android.registration.create_user

import com.google.gson.annotations.SerializedName

data class SetPasswordBody(
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("issue_new_jwt") val issueNewJwt: Boolean = true
)
