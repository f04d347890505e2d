package com.sydato.android.model

/**
 * An OAuth 2 access token from a social sign-in.
 */
class AccessTokenCredentials(val accessToken: String, email: String?) : Credentials(email) {

    override fun fields(): Map<String, String?> = mapOf("access_token" to accessToken)
}
