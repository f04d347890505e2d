package com.sydato.android.model

/**
 * An OAuth 1 token pair from a social sign-in.
 */
class OAuth1Credentials(val token: String, val secret: String, email: String?) : Credentials(email) {

    override fun fields(): Map<String, String?> = mapOf("oauth_token" to token, "oauth_token_secret" to secret)
}
