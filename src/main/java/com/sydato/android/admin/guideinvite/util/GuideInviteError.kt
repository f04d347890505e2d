package com.sydato.android.admin.guideinvite.util

/**
 * The reasons the server gives for refusing an invite, by their error codes.
 */
enum class GuideInviteError(val code: String) {
    INVALID_EMAIL("invalid_email"),
    REVOKED_ACCESS("revoked_access"),
    GROUP_DOES_NOT_EXIST("group_does_not_exist");

    companion object {
        /** The error with the code, or null for a code not known here. */
        fun from(code: String?): GuideInviteError? = values().firstOrNull { it.code == code }
    }
}
