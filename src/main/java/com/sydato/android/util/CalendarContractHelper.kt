/*
 * Turns a guide event or a session into calendar data. getValuesFor builds ContentValues for a
 * direct calendar-provider insert. handleAddToDeviceCalendar instead fills an ACTION_INSERT intent
 * so the device's calendar app does the insert. Both call initDates with a guide time zone before
 * reading the user-zoned start and end times. Both also append the app's export postfix to the
 * description and fall back to the start time when there is no end time.
 */
package com.sydato.android.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.SessionDetailsContext
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventLocationDao
import com.sydato.persistence.util.GlobalsUtil
import java.util.TimeZone

class CalendarContractHelper {

    companion object {

        /**
         * Read only by the intent in handleAddToDeviceCalendar, because getValuesFor takes its own
         * calendarId parameter, which shadows this one.
         */
        private val calendarId = 3

        private fun getLocationName(context: Context?, event: GuideEvent): String {
            // Queries the current guide's location rows for this event; a missing guide session,
            // DAO or result list yields "".
            return Persistence.GUIDE_SESSION[GlobalsUtil.GUIDE_ID]?.guideEventLocationDao?.queryBuilder()?.where(GuideEventLocationDao.Properties.EventId.eq(event.id))?.list()?.let {
                // Zero rows give "", two or more give the localized multiple-locations text, and
                // exactly one gives that location's name or "".
                if (it.isEmpty()) {
                    ""
                } else if (it.size > 1) {
                    context?.getString(R.string.MULTIPLE_LOCATIONS) ?: ""
                } else {
                    it[0].location?.name ?: ""
                }
            } ?: ""
        }

        private fun getPostfixedDescription(context: Context?, description: String?): String {
            var appName = context?.getString(R.string.application_name)
            var descriptionPostfix = context?.getString(R.string.CALENDAR_EXPORT_DESCRIPTION_POSTFIX, appName)
            var postfixedDescription = description

            // For example, "Keynote" becomes "Keynote", a blank line, then the postfix, while a
            // null or empty description becomes just the postfix.
            if (postfixedDescription != null && postfixedDescription.length > 0) {
                postfixedDescription = postfixedDescription.plus("\n\n" + descriptionPostfix)
            } else {
                postfixedDescription = descriptionPostfix
            }
            return postfixedDescription ?: ""
        }

        fun getValuesFor(context: Context?, calendarId: Long, event: GuideEvent): ContentValues {
            event.initDates(GlobalsUtil.getGuideDateTimeZone())
            val title = event.name ?: ""
            val description = getPostfixedDescription(context, event.description)
            val location = getLocationName(context, event)
            val isAllDay = event.allDay ?: false
            val startTime = event.userZonedLocalStartTime?.toDateTime()?.millis
            // With no end time the event has zero length, since the end equals the start; if both
            // are null, both columns are put as null.
            val endTime = event.userZonedLocalEndTime?.toDateTime()?.millis ?: startTime
            // Uses the zone id from the event's locked-guide-or-default zone, else the device's
            // default zone id.
            val timeZoneString = event.lockedGuideOrDefaultDateTimeZone()?.id ?: TimeZone.getDefault().id

            val values = ContentValues()
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            values.put(CalendarContract.Events.TITLE, title)
            values.put(CalendarContract.Events.DESCRIPTION, description)
            values.put(CalendarContract.Events.EVENT_LOCATION, location)
            values.put(CalendarContract.Events.ALL_DAY, isAllDay)
            values.put(CalendarContract.Events.DTSTART, startTime)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneString)
            return values
        }

        fun handleAddToDeviceCalendar(context: Context?, sessionContext: SessionDetailsContext) {
            val session = sessionContext.session
            session.initDates(sessionContext.guide.dateTimeZone)

            val title = session.name ?: ""
            val description = getPostfixedDescription(context, session.description)
            val location = sessionContext.location ?: ""
            val isAllDay = session.allDay
            var startTime = session.userZonedLocalStartTime?.toDateTime()?.millis
            var endTime = session.userZonedLocalEndTime?.toDateTime()?.millis ?: startTime

            val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.Events.ALL_DAY, isAllDay)
                    .putExtra(CalendarContract.Events.CALENDAR_ID, calendarId)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            // With a null context the intent is built but nothing is started.
            context?.startActivity(intent)
        }
    }
}
