/*
 * Runs the gate's three requests (sending a magic link, checking the email against the guide's
 * list, and checking a user's access) with the guideId and spaceUid given at construction. Each
 * request goes through call, which sorts the answer into exactly one listener callback. A failure
 * to reach the server lands on the same callback as an unexpected status.
 */
package com.sydato.android.attendance.ui

import com.sydato.android.attendance.util.AttendanceApi
import com.sydato.android.attendance.util.GuideAccessManager
import com.sydato.models.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * The invite-only gate's requests; each outcome goes to the listener. A 400 answer means the
 * server refused the data (such as a malformed email).
 */
class InviteViewInteractor(
    private val api: AttendanceApi,
    private val listener: Listener,
    private val guideAccessManager: GuideAccessManager,
    private val spaceUid: String,
    val guideId: Int
) {

    interface Listener {
        fun onSendInviteBadData()
        fun onSendInviteSuccess(email: String, guideId: Int, spaceUid: String, isResendRequest: Boolean)
        fun onSendInviteUnknownFailure()
        fun onUserNotOnWhitelist()
        fun onUserNotVerified()
        fun onUserOnWhitelist(email: String)
        fun onUserVerificationError()
        fun onUserVerified()
        fun onUserWhitelistBadData()
        fun onUserWhitelistUnknownError()
    }

    /**
     * Enqueues the request and passes any HTTP response, whatever its status, to onResponse; a
     * transport failure goes to onFailure with the Throwable dropped.
     */
    private fun <T> call(call: Call<T>, onResponse: (Response<T>) -> Unit, onFailure: () -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = onResponse(response)
            override fun onFailure(call: Call<T>, t: Throwable) = onFailure()
        })
    }

    fun sendMagicLinkEmail(email: String, appId: Int, isResendRequest: Boolean) {
        // On success the listener gets the same email and resend flag back, together with this
        // interactor's guideId and spaceUid; a 400 gives bad data, and any other status, such as
        // 500, counts as an unknown failure.
        call(api.sendMagicLink(AttendanceApi.MagicLinkBody(email, appId, guideId, spaceUid, isResendRequest)), {
            when {
                it.isSuccessful -> listener.onSendInviteSuccess(email, guideId, spaceUid, isResendRequest)
                it.code() == HttpURLConnection.HTTP_BAD_REQUEST -> listener.onSendInviteBadData()
                else -> listener.onSendInviteUnknownFailure()
            }
        }, listener::onSendInviteUnknownFailure)
    }

    fun verifyEmailAddress(email: String) {
        call(api.checkWhitelist(guideId, AttendanceApi.EmailBody(email), spaceUid), {
            val body = it.body()
            // A success with no body is treated like any other unexpected answer, as an unknown
            // error rather than bad data.
            when {
                it.isSuccessful && body != null -> if (body.onWhitelist) listener.onUserOnWhitelist(email) else listener.onUserNotOnWhitelist()
                it.code() == HttpURLConnection.HTTP_BAD_REQUEST -> listener.onUserWhitelistBadData()
                else -> listener.onUserWhitelistUnknownError()
            }
        }, listener::onUserWhitelistUnknownError)
    }

    fun verifyUser(user: User) {
        call(api.getGuideAccess(guideId, user.id, spaceUid), {
            val body = it.body()
            when {
                // The grant is recorded with guideAccessManager before onUserVerified runs, so the
                // listener already sees it recorded.
                it.isSuccessful && body != null && body.hasAccess -> {
                    guideAccessManager.onAccessGranted(guideId)
                    listener.onUserVerified()
                }
                // A successful answer that denies access means not verified; an error status (400
                // included) or a missing body means a verification error.
                it.isSuccessful && body != null -> listener.onUserNotVerified()
                else -> listener.onUserVerificationError()
            }
        }, listener::onUserVerificationError)
    }
}
