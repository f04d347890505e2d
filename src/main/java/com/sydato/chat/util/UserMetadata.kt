package com.sydato.chat.util

import org.json.JSONObject

/**
 * A chat user's display data, carried in the member or user attributes of the chat service.
 */
class UserMetadata(attributes: JSONObject) {
    val firstName: String? = attributes.optString(FIRST_NAME).ifEmpty { null }
    val lastName: String? = attributes.optString(LAST_NAME).ifEmpty { null }
    val avatar: String? = attributes.optString(AVATAR).ifEmpty { null }

    companion object {
        private const val FIRST_NAME = "first_name"
        private const val LAST_NAME = "last_name"
        private const val AVATAR = "avatar"

        fun matches(attributes: JSONObject): Boolean = attributes.has(FIRST_NAME) || attributes.has(LAST_NAME)
    }
}
