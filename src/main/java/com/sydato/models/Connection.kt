/*
 * Gson model of a connection: a nullable id and whether it was suggested.
 */
package com.sydato.models

import com.google.gson.annotations.SerializedName

class Connection(
        @SerializedName("id") val id: Long?,
        @SerializedName("was_suggested") val wasSuggested: Boolean?)
