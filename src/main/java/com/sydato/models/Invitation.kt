/*
 * Gson model of an invitation: a nullable id and a free-form status string.
 */
package com.sydato.models

import com.google.gson.annotations.SerializedName

class Invitation(
        @SerializedName("id") val id: Long?,
        @SerializedName("status") val status: String?)
