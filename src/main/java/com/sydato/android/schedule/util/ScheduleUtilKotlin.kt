package com.sydato.android.schedule.util

import android.content.Context
import com.sydato.models.User
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.util.GlobalsUtil

/**
 * The signed-in person's place in an ad hoc meeting.
 */
object ScheduleUtilKotlin {

    /** The signed-in person's invitation to the meeting; null when not signed in or not invited. */
    @JvmStatic
    fun getMyRelevantMeetingInvitation(context: Context, item: AdHocScheduleItem): MeetingInvitation? {
        val me = GlobalsUtil.CURRENT_USER ?: return null
        return ScheduleUtil.getAllRelevantInvitations(context, item)?.firstOrNull { it.userId == me.id.toLong() }
    }

    /** The meeting's owner: the signed-in person, a known user, or a user known by id only; null without an owner. */
    @JvmStatic
    fun getAdHocScheduleItemOwner(context: Context, item: AdHocScheduleItem): User? {
        val ownerId = item.ownerId ?: return null
        val me = GlobalsUtil.CURRENT_USER
        if (me != null && me.id.toLong() == ownerId) {
            return me
        }
        return ScheduleUtil.getUsersFromCache(context, listOf(ownerId), null)?.firstOrNull() ?: User(ownerId.toInt(), null, null)
    }
}
