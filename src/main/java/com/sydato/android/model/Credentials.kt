package com.sydato.android.model

import android.net.Uri

/**
 * What a user signs in with. toQuery is the form sent as the "credentials" part of a new profile.
 */
abstract class Credentials(val email: String?) {

    protected abstract fun fields(): Map<String, String?>

    fun toQuery(): String {
        val builder = Uri.Builder()
        fields().forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        email?.let { builder.appendQueryParameter("email", it) }
        return builder.build().encodedQuery ?: ""
    }
}
