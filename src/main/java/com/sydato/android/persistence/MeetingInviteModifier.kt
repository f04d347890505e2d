/*
 * Retrofit callback that records the user's answer to a meeting invitation. The Accept and Reject
 * subclasses only fix which status is written. The shared onResponse writes that status to the
 * stored invitation, saves it, posts MyScheduleUpdateEvent and then calls the listener; any
 * failure only calls the listener.
 */
package com.sydato.android.persistence

import android.content.Context
import com.google.gson.JsonObject
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answers to a meeting invitation: once the server took the answer, the stored invitation gets
 * its new status and My Schedule is told.
 */
class MeetingInviteModifier {

    interface Listener {
        fun onSuccess()
        fun onFailure()
    }

    open class MeetingInviteCallback(
        private val context: Context,
        private val scheduleItem: AdHocScheduleItem?,
        private val invitation: MeetingInvitation,
        private val status: String,
        private val listener: Listener
    ) : Callback<JsonObject> {

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // A non-2xx reply leaves the invitation object and the database unchanged.
            if (!response.isSuccessful) {
                listener.onFailure()
                return
            }
            invitation.status = status
            // The row is saved before the event is posted, so subscribers that reload My Schedule
            // read the new status.
            GuidebookDatabase(context).newAppSession().meetingInvitationDao.insertOrReplace(invitation)
            EventBus.getDefault().post(MyScheduleUpdateEvent())
            listener.onSuccess()
        }

        /**
         * Runs when no reply arrived or it could not be read; no status is changed.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            listener.onFailure()
        }
    }

    class AcceptMeetingInviteCallback(context: Context, scheduleItem: AdHocScheduleItem?, invitation: MeetingInvitation, listener: Listener) :
        MeetingInviteCallback(context, scheduleItem, invitation, MeetingInvitation.STATUS_ACCEPTED, listener)

    class RejectMeetingInviteCallback(context: Context, scheduleItem: AdHocScheduleItem?, invitation: MeetingInvitation, listener: Listener) :
        MeetingInviteCallback(context, scheduleItem, invitation, MeetingInvitation.STATUS_REJECTED, listener)
}
