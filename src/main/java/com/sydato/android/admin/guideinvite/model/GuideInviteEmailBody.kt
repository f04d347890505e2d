/*
 * Request body for a guide invite email, serialized by Gson. groups carries group ids, not group
 * objects, and the three var fields are nullable with defaults.
 */
package com.sydato.android.admin.guideinvite.model

import com.google.gson.annotations.SerializedName

data class GuideInviteEmailBody(
  @SerializedName("email")
            val email: String,
  @SerializedName("guide")
            val guideId: Int,
  @SerializedName("groups")
           var groups: List<Int>? = ArrayList(),
  @SerializedName("customized_introduction")
           var customizedIntroduction: String? = "",
  @SerializedName("customized_support_email")
           var customizedSupportEmail: String? = ""
)
