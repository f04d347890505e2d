package com.sydato.android.auth

import com.sydato.android.model.Credentials

/**
 * An access token from a third-party sign-in, with the provider that issued it.
 */
class ThirdPartyAuthCredentials(val accessToken: String, val provider: String, email: String?) : Credentials(email) {

    override fun fields(): Map<String, String?> = mapOf("access_token" to accessToken, "provider" to provider)
}
