package com.sydato.android.schedule.util

import android.content.Context
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.AdHocScheduleItemDao
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.MeetingInvitationDao
import com.sydato.persistence.MyScheduleItemDao
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventDao
import com.sydato.persistence.guide.GuideEventTrackDao
import com.sydato.persistence.util.GlobalsUtil
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Which days of a guide have something to show: sessions (all, or of the chosen tracks), the
 * sessions of My Schedule and the person's ad hoc meetings, and meetings they are invited to.
 * A session counts on each day from its start to its end day, in the guide's time.
 */
class DatesWithEventsQuery(
    private val context: Context,
    private val guideId: Int,
    private val scheduleTrackId: Int,
    private val tracks: Collection<Long>
) {

    fun getEventsDates(eventDao: GuideEventDao): Collection<LocalDate> {
        return eventDao.loadAll().flatMap { daysOf(it) }.toSet()
    }

    fun getAllDatesWithTracks(eventDao: GuideEventDao, myScheduleDao: MyScheduleItemDao, guideId: Int,
                              withMeetings: Boolean, timeZone: DateTimeZone): Set<LocalDate> {
        val dates = eventDao.loadAll().filter { inTracks(eventDao, it) }.flatMap { daysOf(it) }.toMutableSet()
        if (withMeetings && tracks.isEmpty()) {
            dates.addAll(meetings(guideId).map { LocalDate(it.startTime, timeZone) })
        }
        return dates
    }

    fun getAttending(eventDao: GuideEventDao, myScheduleDao: MyScheduleItemDao, guideId: Int,
                     withMeetings: Boolean, timeZone: DateTimeZone): Set<LocalDate> {
        val dates = attendingEvents(eventDao, myScheduleDao, guideId).flatMap { daysOf(it) }.toMutableSet()
        if (withMeetings) {
            dates.addAll(meetings(guideId).map { LocalDate(it.startTime, timeZone) })
        }
        return dates
    }

    fun getInviteDates(context: Context, guideId: Int): Collection<LocalDate> {
        val timeZone = GlobalsUtil.GUIDE?.summary?.dateTimeZone ?: DateTimeZone.getDefault()
        return invitedMeetings(context, guideId).map { LocalDate(it.startTime, timeZone) }.toSet()
    }

    fun getAttendingEvents(eventDao: GuideEventDao, myScheduleDao: MyScheduleItemDao): List<GuideEvent>? {
        return attendingEvents(eventDao, myScheduleDao, guideId)
    }

    private fun attendingEvents(eventDao: GuideEventDao, myScheduleDao: MyScheduleItemDao, guideId: Int): List<GuideEvent> {
        return ScheduleUtil.myScheduleItems(myScheduleDao, guideId.toLong()).mapNotNull { eventDao.load(it.eventId) }
    }

    private fun inTracks(eventDao: GuideEventDao, event: GuideEvent): Boolean {
        return tracks.isEmpty() || trackIdsOf(eventDao, event).any { tracks.contains(it) }
    }

    /** The person's own meetings and those they accepted. */
    private fun meetings(guideId: Int): List<AdHocScheduleItem> {
        val session = GuidebookDatabase(context).newAppSession()
        val userId = GlobalsUtil.CURRENT_USER?.id?.toLong()
        return session.adHocScheduleItemDao.queryBuilder()
            .where(AdHocScheduleItemDao.Properties.GuideId.eq(guideId.toLong())).list()
            .filter { it.ownerId == userId || invitationOf(session.meetingInvitationDao, it)?.status == MeetingInvitation.STATUS_ACCEPTED }
    }

    companion object {
        /** The days a session covers, from its start day to its end day. */
        @JvmStatic
        fun daysOf(event: GuideEvent): List<LocalDate> {
            val start = event.startTime?.let { LocalDateTime.parse(it).toLocalDate() } ?: return emptyList()
            val end = event.endTime?.let { LocalDateTime.parse(it).toLocalDate() } ?: start
            val days = mutableListOf<LocalDate>()
            var day = start
            while (!day.isAfter(end)) {
                days.add(day)
                day = day.plusDays(1)
            }
            return days
        }

        /** The ids of the tracks a session belongs to. */
        @JvmStatic
        fun trackIdsOf(eventDao: GuideEventDao, event: GuideEvent): List<Long> {
            val session = eventDao.session as com.sydato.persistence.guide.DaoSession
            return session.guideEventTrackDao.queryBuilder()
                .where(GuideEventTrackDao.Properties.EventId.eq(event.id)).list().map { it.trackId }
        }

        /** The signed-in person's invitation to the meeting, if any. */
        @JvmStatic
        fun invitationOf(dao: MeetingInvitationDao, item: AdHocScheduleItem): MeetingInvitation? {
            val userId = GlobalsUtil.CURRENT_USER?.id?.toLong() ?: return null
            return dao.queryBuilder().where(MeetingInvitationDao.Properties.MeetingId.eq(item.meetingId),
                MeetingInvitationDao.Properties.UserId.eq(userId)).list().firstOrNull()
        }

        /** Meetings of the guide the signed-in person is invited to and has not answered. */
        @JvmStatic
        fun invitedMeetings(context: Context, guideId: Int): List<AdHocScheduleItem> {
            val session = GuidebookDatabase(context).newAppSession()
            return session.adHocScheduleItemDao.queryBuilder()
                .where(AdHocScheduleItemDao.Properties.GuideId.eq(guideId.toLong())).list()
                .filter { invitationOf(session.meetingInvitationDao, it)?.status == MeetingInvitation.STATUS_PENDING }
        }
    }
}
