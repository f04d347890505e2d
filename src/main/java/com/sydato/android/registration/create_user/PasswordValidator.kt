package com.sydato.android.registration.create_user

/**
 * A new password needs at least MIN_LENGTH characters.
 */
class PasswordValidator {

    fun validate(password: String?): Boolean = password != null && password.length >= MIN_LENGTH

    companion object {
        const val MIN_LENGTH = 8
    }
}
