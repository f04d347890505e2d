/*
 * Form for adding or editing an ad hoc meeting. With an item_id extra, onCreate loads the meeting
 * from the app database and seeds the day, start, end and guests from it. The section views are
 * then initiated from the same item. The pickers update day, start and end, and showTimes redraws
 * the buttons. save checks the form, writes it into the loaded item or a new AdHocScheduleItem and
 * hands it to AdHocScheduleUtil.save. It finishes with RESULT_OK once the callback reports a saved
 * meeting.
 */
package com.sydato.android.schedule.adhoc.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.util.AdHocScheduleUtil
import com.sydato.android.schedule.adhoc.view.AdHocConferenceView
import com.sydato.android.schedule.adhoc.view.AdHocGuestView
import com.sydato.android.schedule.adhoc.view.AdHocGuideView
import com.sydato.android.schedule.adhoc.view.AdHocWhereView
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.util.DateUtil
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Makes an ad hoc meeting in a guide, or edits one: its title, day, start and end, and the
 * sections for the guide, where, the conference link and the guests. Saving sends it to the
 * server and returns the meeting's day as "createdDate" (yyyy-MM-dd).
 */
class CreateAdHocEventActivity : ObservableActivity() {

    /** Guests chosen before the form opened: those of the meeting being edited. */
    var initialGuest: LongArray? = null
        private set

    /**
     * Null when adding; when editing, it holds the loaded row, which save then fills in.
     */
    private var item: AdHocScheduleItem? = null
    private var day: LocalDate = LocalDate.now()
    /**
     * Defaults to the next whole hour: at 14:37 start is 15:00 and end is 15:30. LocalTime wraps,
     * so at 23:10 start is 00:00 on the same day.
     */
    private var start: LocalTime = LocalTime.now().plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    private var end: LocalTime = start.plusMinutes(30)

    /**
     * Read from the intent on each use; it is -1 when no long extra is present.
     */
    private val guideId: Long
        get() = intent.getLongExtra(GUIDE_ID, -1)

    /**
     * The current guide's own zone when it has one, else the device zone. Stored times are
     * converted through it in both directions.
     */
    private val timeZone: DateTimeZone
        get() = GlobalsUtil.GUIDE?.summary?.dateTimeZone ?: DateTimeZone.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        val itemId = intent.getLongExtra(ITEM_ID, -1)
        // The row and the fields it seeds are set before super.onCreate and before any view is
        // built.
        if (itemId != -1L) {
            item = GuidebookDatabase(this).newAppSession().adHocScheduleItemDao.load(itemId)
            item?.let {
                initialGuest = it.guestList?.toLongArray()
                val startTime = org.joda.time.DateTime(it.startTime, timeZone)
                day = startTime.toLocalDate()
                start = startTime.toLocalTime()
                // A meeting with no end time gets the start plus 30 minutes.
                end = it.endTime?.let { e -> org.joda.time.DateTime(e, timeZone).toLocalTime() } ?: start.plusMinutes(30)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_adhoc_event)
        setTitle(if (item == null) R.string.ADD_MEETING else R.string.EDIT_MEETING)

        // Falls back to the current global guide when the id matches no downloaded guide; !!
        // throws if that is null too.
        val guide = GuideSet.get().getDownloadedWithId(guideId.toInt()) ?: GlobalsUtil.GUIDE!!
        findViewById<AdHocGuideView>(R.id.adHocGuide).bindGuide(guide)
        findViewById<AdHocWhereView>(R.id.adHocWhere).initiate(item?.location?.let { com.sydato.android.model.Location(it, null) }, guideId)
        findViewById<AdHocConferenceView>(R.id.adHocConference).initiate(item)
        findViewById<AdHocGuestView>(R.id.adHocGuests).initiate(guideId, item)
        item?.let { findViewById<EditText>(R.id.meetingTitle).setText(it.name) }

        findViewById<Button>(R.id.meetingDate).setOnClickListener {
            // The picker counts months from 0 and Joda from 1: March is passed in as 2, and a
            // picked 2 becomes month 3.
            DatePickerDialog(this, { _, y, m, d -> day = LocalDate(y, m + 1, d); showTimes() }, day.year, day.monthOfYear - 1, day.dayOfMonth).show()
        }
        findViewById<Button>(R.id.meetingStart).setOnClickListener {
            // The 24-hour picker replaces only the start, and the end is left as it was.
            TimePickerDialog(this, { _, h, min -> start = LocalTime(h, min); showTimes() }, start.hourOfDay, start.minuteOfHour, true).show()
        }
        findViewById<Button>(R.id.meetingEnd).setOnClickListener {
            TimePickerDialog(this, { _, h, min -> end = LocalTime(h, min); showTimes() }, end.hourOfDay, end.minuteOfHour, true).show()
        }
        findViewById<Button>(R.id.saveMeeting).setOnClickListener { save() }
        showTimes()
    }

    private fun showTimes() {
        findViewById<Button>(R.id.meetingDate).text = DateUtil.getLocalizedDateString(this, day.toDate())
        findViewById<Button>(R.id.meetingStart).text = DateUtil.getLocalizedTimeString(this, day.toLocalDateTime(start).toDate())
        findViewById<Button>(R.id.meetingEnd).text = DateUtil.getLocalizedTimeString(this, day.toLocalDateTime(end).toDate())
    }

    private fun save() {
        val titleField = findViewById<EditText>(R.id.meetingTitle)
        val title = titleField.text.toString().trim()
        val conference = findViewById<AdHocConferenceView>(R.id.adHocConference)
        when {
            title.isEmpty() -> {
                titleField.error = getString(R.string.MEETING_TITLE_REQUIRED)
                return
            }
            // An end equal to the start also fails, for example 10:00 to 10:00. Only the first
            // failing check is reported.
            !end.isAfter(start) -> {
                Toast.makeText(this, R.string.MEETING_END_BEFORE_START, Toast.LENGTH_LONG).show()
                return
            }
            !conference.isLinkValid() -> {
                Toast.makeText(this, R.string.MEETING_LINK_INVALID, Toast.LENGTH_LONG).show()
                return
            }
        }
        // Editing writes into the loaded object; adding starts from a new one.
        val meeting = item ?: AdHocScheduleItem()
        meeting.guideId = guideId
        meeting.name = title
        // Both times use the same day, so a meeting can't cross midnight. Each local time is
        // placed in timeZone before it becomes a Date.
        meeting.startTime = day.toLocalDateTime(start).toDateTime(timeZone).toDate()
        meeting.endTime = day.toLocalDateTime(end).toDateTime(timeZone).toDate()
        meeting.location = findViewById<AdHocWhereView>(R.id.adHocWhere).currentLocation.name
        meeting.externalLink = conference.conferenceLink.trim()
        meeting.guestList = findViewById<AdHocGuestView>(R.id.adHocGuests).guests.toList()
        // Disabled while the request runs, so a second tap can't send the meeting twice. The
        // callback enables it again after either outcome.
        findViewById<Button>(R.id.saveMeeting).isEnabled = false
        AdHocScheduleUtil.save(this, guideId, meeting) { saved ->
            findViewById<Button>(R.id.saveMeeting).isEnabled = true
            if (saved == null) {
                Toast.makeText(this, R.string.MEETING_SAVE_FAILED, Toast.LENGTH_LONG).show()
            } else {
                // This is the picked day of the meeting, not the day it was saved, in Joda's ISO
                // form.
                setResult(RESULT_OK, Intent().putExtra("createdDate", day.toString()))
                finish()
            }
        }
    }

    companion object {
        private const val GUIDE_ID = "guide_id"
        private const val ITEM_ID = "item_id"

        /**
         * The Int id is stored as a Long so that guideId's getLongExtra finds it; an int extra
         * would read back as -1.
         */
        @JvmStatic
        fun makeIntent(context: Context?, guideId: Int): Intent =
            Intent(context, CreateAdHocEventActivity::class.java).putExtra(GUIDE_ID, guideId.toLong())

        /** Edits the meeting itemId (its id in the app database). */
        @JvmStatic
        fun start(context: Context, guideId: Long, itemId: Long) {
            context.startActivity(Intent(context, CreateAdHocEventActivity::class.java).putExtra(GUIDE_ID, guideId).putExtra(ITEM_ID, itemId))
        }
    }
}
