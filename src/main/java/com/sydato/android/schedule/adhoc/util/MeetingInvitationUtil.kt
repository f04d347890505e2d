package com.sydato.android.schedule.adhoc.util

import android.content.Context
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.MeetingInvitationDao

/**
 * The stored invitations of ad hoc meetings.
 */
object MeetingInvitationUtil {

    /** Replaces the stored invitations of each meeting among these with these. */
    @JvmStatic
    fun saveMeetingInvitationsAndClear(context: Context, invitations: List<MeetingInvitation>) {
        val dao = GuidebookDatabase(context).newAppSession().meetingInvitationDao
        for (meetingId in invitations.map { it.meetingId }.distinct()) {
            dao.queryBuilder().where(MeetingInvitationDao.Properties.MeetingId.eq(meetingId)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
        }
        dao.insertOrReplaceInTx(invitations)
    }
}
