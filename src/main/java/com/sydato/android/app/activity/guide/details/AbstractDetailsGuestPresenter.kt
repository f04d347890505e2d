/*
 * Builds the guest rows of an ad hoc meeting, owner first, and hands them to a subclass. init
 * shows the stored owner, invitations and users at once. Given a meeting id, it then fetches the
 * invitations from the server. The owner entries are split from the invitees, users are cached,
 * the invitees are stored through Model, and the rows are shown again. show() joins each
 * invitation to its user, and updateInvitation swaps one invitation in by user id.
 */
package com.sydato.android.app.activity.guide.details

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.sydato.android.schedule.MeetingInvitationApi
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.crashlogger.CrashLogger
import com.sydato.models.User
import com.sydato.persistence.MeetingInvitation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The guests of an ad hoc meeting with their answers: the owner first, then each invitee. What is
 * stored shows at once; the server's invitations then replace it and are stored through the model.
 * The server lists the owner among them with the status "Owner".
 */
abstract class AbstractDetailsGuestPresenter(
    protected val adapter: DetailsGuestAdapter,
    private val api: MeetingInvitationApi,
    private val model: Model
) {

    interface Model {
        fun saveInvitations(invitations: List<MeetingInvitation>)
    }

    private var owner: User? = null
    private var invitations: MutableList<MeetingInvitation> = mutableListOf()
    private var users: MutableList<User> = mutableListOf()

    fun init(meetingId: Long?, owner: User?, invitations: List<MeetingInvitation>?, users: List<User>?) {
        this.owner = owner
        // A null list becomes empty; copies are taken so later replacement through
        // updateInvitation does not touch the caller's lists.
        this.invitations = invitations.orEmpty().toMutableList()
        this.users = users.orEmpty().toMutableList()
        // Shows before any request, so stored rows appear even when meetingId is null and nothing
        // is fetched.
        show()
        meetingId ?: return
        api.getInvitations(meetingId).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Without a body, for example on an unsuccessful response, the stored rows stay
                // shown.
                val body = response.body() ?: return
                // Entries whose status equals the owner status go to owners; all others become
                // invitations.
                val (owners, invited) = body.map { it.asJsonObject }
                    .partition { it.get("status").asString == MeetingStatusImageView.MeetingStatus.OWNER_STATUS.status }
                val fetched = invited.map {
                    MeetingInvitation(it.get("id").asLong, meetingId, it.get("user_id").asLong, it.get("status").asString)
                }
                // Users come from both groups but only from entries that carry a "user" object,
                // parsed with Gson.
                val fetchedUsers = (owners + invited).filter { it.has("user") }.map { Gson().fromJson(it.get("user"), User::class.java) }
                ScheduleUtil.cacheUsers(fetchedUsers)
                // The owner is replaced only when the first owner entry's user_id matches a
                // fetched user; otherwise the earlier owner stays.
                owners.firstOrNull()?.let { entry -> fetchedUsers.firstOrNull { it.id.toLong() == entry.get("user_id").asLong } }
                    ?.let { this@AbstractDetailsGuestPresenter.owner = it }
                model.saveInvitations(fetched)
                this@AbstractDetailsGuestPresenter.invitations = fetched.toMutableList()
                this@AbstractDetailsGuestPresenter.users = fetchedUsers.toMutableList()
                show()
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                CrashLogger.logException(t)
            }
        })
    }

    /** The signed-in person's invitation changed (e.g. answered). */
    fun updateInvitation(invitation: MeetingInvitation?) {
        invitation ?: return
        // Matches by user id, not invitation id; an invitation whose user is not listed changes
        // nothing and shows nothing.
        val index = invitations.indexOfFirst { it.userId == invitation.userId }
        if (index >= 0) {
            invitations[index] = invitation
            show()
        }
    }

    private fun show() {
        val rows = mutableListOf<DetailsGuestAdapter.GuestRow>()
        owner?.let { rows.add(DetailsGuestAdapter.GuestRow(it, MeetingStatusImageView.MeetingStatus.OWNER_STATUS)) }
        for (invitation in invitations) {
            // A guest whose user was not loaded still gets a row, with a user holding only the id.
            val user = users.firstOrNull { it.id.toLong() == invitation.userId } ?: User(invitation.userId.toInt(), null, null)
            rows.add(DetailsGuestAdapter.GuestRow(user, statusOf(invitation.status)))
        }
        show(rows)
    }

    /** Shows the rows (owner first). */
    protected abstract fun show(rows: List<DetailsGuestAdapter.GuestRow>)

    /**
     * Any other status, including null, shows as pending.
     */
    private fun statusOf(status: String?): MeetingStatusImageView.MeetingStatus = when (status) {
        MeetingInvitation.STATUS_ACCEPTED -> MeetingStatusImageView.MeetingStatus.ACCEPTED_STATUS
        MeetingInvitation.STATUS_REJECTED -> MeetingStatusImageView.MeetingStatus.REJECTED_STATUS
        else -> MeetingStatusImageView.MeetingStatus.PENDING_STATUS
    }
}
