package com.sydato.android.model

/**
 * Email and password of an account on the app's own sign-in.
 */
class GuidebookCredentials(email: String, val password: String) : Credentials(email) {

    override fun fields(): Map<String, String?> = mapOf("password" to password)
}
