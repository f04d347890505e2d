/*
 * Shows one day of the schedule in a RecyclerView with sticky headers. buildRows reads this page's
 * arguments (day, track filter, search term, attending mode) and the guide and app databases, and
 * produces sorted ScheduleRowData for ScheduleAdapter. The fragment registers on the EventBus in
 * onCreateView and unregisters in onDestroyView. Refresh and MyScheduleUpdateEvent rebuild the
 * rows; RefreshSearch and RefreshTracks first merge new arguments but keep this page's day. Bell
 * taps come in through onAddToMySchedule and are handed to the parent ScheduleContainerFragment.
 * Session rows and meeting rows are built separately, and both get their time texts and header ids
 * from setTimes.
 */
package com.sydato.android.schedule.fragment

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.controller.Now
import com.sydato.android.model.ScheduleRowData
import com.sydato.android.schedule.eventlist.adapter.ScheduleAdapter
import com.sydato.android.schedule.util.DatesWithEventsQuery
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.AdHocScheduleItemDao
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.MyScheduleItemDao
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventLocationDao
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView
import com.sydato.util.DateUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * One day page of the schedule: the day's sessions (all of them filtered by track and search, or
 * those of My Schedule) and the person's ad hoc meetings and invitations, in time order with a
 * header per start time. The bell of a session adds it to My Schedule or removes it.
 */
class ScheduleFragment : Fragment(), ScheduleAdapter.OnAddToMyScheduleListener {

    /**
     * Set in onCreateView; reload and the event handlers return early while it is still null.
     */
    private var adapter: ScheduleAdapter? = null
    private var decoration: StickyRecyclerHeadersDecoration? = null
    private var list: GuidebookRecyclerView? = null

    /**
     * Read from the arguments on every access; updateArguments puts it back after merging new
     * arguments.
     */
    private val day: LocalDate
        get() = requireArguments().getSerializable(DAY_KEY) as LocalDate

    /**
     * GlobalsUtil.GUIDE must be set whenever guide data is read; the !! throws otherwise.
     */
    private val guide: Guide
        get() = GlobalsUtil.GUIDE!!

    /**
     * Falls back to the device zone when the guide summary or its zone is null; session times and
     * the meeting day check both use this zone.
     */
    private val timeZone: DateTimeZone
        get() = guide.summary?.dateTimeZone ?: DateTimeZone.getDefault()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_schedule_day, container, false)
        list = view.findViewById(R.id.scheduleList)
        list!!.layoutManager = LinearLayoutManager(context)
        // The rows are built here from database reads, before the list is shown.
        adapter = ScheduleAdapter(requireContext(), timeZone, ScheduleUtil.isAttending(arguments), buildRows())
        adapter!!.listener = this
        // The decoration takes its header ids and header views from the adapter.
        decoration = StickyRecyclerHeadersDecoration(adapter!!)
        list!!.adapter = adapter
        list!!.addItemDecoration(decoration!!)
        // Registration follows the view's lifetime, so events reach only pages that have a live
        // list; onDestroyView undoes it.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, when view is set, so the empty-state text can be found.
        showSearchEmptyState()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun reload() {
        val adapter = adapter ?: return
        // Headers cached by the decoration are dropped before the rows change, so stale headers
        // aren't drawn over the new rows.
        decoration?.invalidateHeaders()
        adapter.refresh(buildRows())
        showSearchEmptyState()
    }

    /** "No results for <term>" (the term in bold) when a search found nothing on this day. */
    private fun showSearchEmptyState() {
        // Does nothing when the view no longer exists.
        val empty = view?.findViewById<TextView>(R.id.scheduleSearchEmpty) ?: return
        val term = requireArguments().getString(ScheduleContainerFragment.searchKey).orEmpty().trim()
        // Hidden when no search is active or this day has rows.
        if (term.isEmpty() || adapter!!.itemCount > 0) {
            empty.visibility = View.GONE
            return
        }
        val format = getString(R.string.NO_SEARCH_RESULTS_FOR)
        // The index is found in the unreplaced format; e.g. with "No results for %s" and the term
        // "jazz", index is 15 and the bold span covers 15 to 19 of the final text.
        val index = format.indexOf("%s")
        val text = SpannableStringBuilder(format.replace("%s", term))
        text.setSpan(StyleSpan(Typeface.BOLD), index, index + term.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        empty.text = text
        empty.visibility = View.VISIBLE
    }

    private fun updateArguments(args: Bundle) {
        // The day is read before the merge because putAll would overwrite any DAY_KEY in args;
        // putting it back keeps each page on its own day.
        val day = day
        requireArguments().putAll(args)
        requireArguments().putSerializable(DAY_KEY, day)
        reload()
    }

    /**
     * MAIN delivers on the UI thread, which reload needs because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Refresh) {
        reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSearch) {
        updateArguments(event.args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshTracks) {
        updateArguments(event.args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyScheduleUpdateEvent) {
        reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Now.ShowNowTime) {
        val adapter = adapter ?: return
        // Only the page whose day equals the event's date scrolls, and only when it has rows.
        if (event.date == day && adapter.itemCount > 0) {
            list?.scrollToPosition(adapter.nowPosition)
        }
    }

    override fun onAddToMySchedule(context: Context, index: Int) {
        val adapter = adapter ?: return
        // A negative index, such as -1 for no position, is ignored.
        if (index < 0) return
        val row = adapter.rowData[index]
        // Meetings have no bell action.
        if (row.isAdHocEvent) return
        val message = adapter.getItemClickToastMessage(index)
        // A non-zero value is a string resource, shown instead of changing My Schedule.
        if (message != 0) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
            return
        }
        // When the adapter disallows the change, nothing is toasted or changed.
        if (!adapter.isCheckItemAllowed(index)) return
        // The cast needs this page to sit inside a ScheduleContainerFragment, which holds when
        // SchedulePagerAdapter creates it with that container's child fragment manager.
        val container = parentFragment as ScheduleContainerFragment
        // A session already in My Schedule is removed; any other session is added.
        if (ScheduleUtil.isAddedToMySchedule(context, row.eventId)) {
            container.removeSchedule(context, row.guideEvent)
        } else {
            container.addToSchedule(row.guideEvent)
        }
    }

    private fun buildRows(): List<ScheduleRowData> {
        val context = requireContext()
        val args = requireArguments()
        val day = day
        // Sessions, tracks and locations come from the guide database; My Schedule items, meetings
        // and invitations come from a separate app session.
        val session = guide.getDatabase(context).session
        val appSession = GuidebookDatabase(context).newAppSession()
        // This guide's My Schedule items are both the event list in attending mode and the source
        // of each row's preset flag.
        val myItems = appSession.myScheduleItemDao.queryBuilder()
            .where(MyScheduleItemDao.Properties.GuideId.eq(guide.guideId.toLong())).list()
        val tracks = ScheduleUtil.getTracks(args)
        val search = args.getString(ScheduleContainerFragment.searchKey).orEmpty().trim()

        // In attending mode only saved sessions are listed and the track filter is skipped; saved
        // ids whose session no longer loads are dropped by mapNotNull.
        val events = if (ScheduleUtil.isAttending(args)) {
            myItems.mapNotNull { session.guideEventDao.load(it.eventId) }
        } else {
            // Otherwise every session is kept when no track is chosen, or when at least one of its
            // tracks is in the filter.
            session.guideEventDao.loadAll().filter { event ->
                tracks.isEmpty() || DatesWithEventsQuery.trackIdsOf(session.guideEventDao, event).any { tracks.contains(it) }
            }
        }
        val rows = mutableListOf<ScheduleRowData>()
        for (event in events) {
            // A session spanning several days appears on the page of each of those days.
            if (!DatesWithEventsQuery.daysOf(event).contains(day)) continue
            // The search is a case-insensitive substring match on the name; a null name never
            // matches a non-empty search.
            if (search.isNotEmpty() && event.name?.contains(search, ignoreCase = true) != true) continue
            // preset is false when no My Schedule item matches the session.
            rows.add(eventRow(context, event, myItems.firstOrNull { it.eventId == event.id }?.preset == true))
        }

        // Meetings are left out while a track filter is active, except in attending mode.
        if (tracks.isEmpty() || ScheduleUtil.isAttending(args)) {
            val userId = GlobalsUtil.CURRENT_USER?.id?.toLong()
            val meetings = appSession.adHocScheduleItemDao.queryBuilder()
                .where(AdHocScheduleItemDao.Properties.GuideId.eq(guide.guideId.toLong())).list()
            for (item in meetings) {
                // A meeting belongs to the day its start falls on in the guide's zone; meetings
                // without a start are skipped.
                if (item.startTime == null || LocalDate(item.startTime, timeZone) != day) continue
                if (search.isNotEmpty() && item.name?.contains(search, ignoreCase = true) != true) continue
                val invitation = DatesWithEventsQuery.invitationOf(appSession.meetingInvitationDao, item)
                val pending = invitation?.status == MeetingInvitation.STATUS_PENDING
                // Shown when the person owns the meeting or the invitation is accepted or pending;
                // any other invitation status hides it.
                if (item.ownerId == userId || invitation?.status == MeetingInvitation.STATUS_ACCEPTED || pending) {
                    // Only a pending invitation is passed on, so only such rows are marked as
                    // waiting for an answer.
                    rows.add(meetingRow(context, item, if (pending) invitation else null))
                }
            }
        }
        // Sorted by start, then by title, so rows that start at the same time are ordered by name.
        return rows.sortedWith(compareBy({ it.startDate }, { it.eventTitleString }))
    }

    private fun eventRow(context: Context, event: GuideEvent, preset: Boolean): ScheduleRowData {
        val session = guide.getDatabase(context).session
        // Called with this page's zone before the user-zoned start and end times are read.
        event.initDates(timeZone)
        val row = ScheduleRowData()
        row.eventId = event.id
        row.guideId = guide.guideId.toLong()
        row.guideEvent = event
        row.allowAdd = true
        row.presetSchedule = preset
        row.eventLimitedData = ScheduleUtil.LIMITED_EVENTS[event.id]
        row.eventTitleString = event.name.orEmpty()
        row.startDate = event.userZonedStartTime.toDate()
        row.endDate = event.userZonedEndTime?.toDate()
        val days = DatesWithEventsQuery.daysOf(event)
        row.allDay = event.allDay == true
        // Set when the session spans several days and this page's day is the last entry of its
        // days.
        row.lastDayOfMultiDay = days.size > 1 && days.last() == day
        setTimes(context, row)
        // Holds the colour of each track that loads; takeIf turns an empty result into null, while
        // meeting rows get an empty list.
        row.trackColorsList = DatesWithEventsQuery.trackIdsOf(session.guideEventDao, event)
            .mapNotNull { session.guideTrackDao.load(it)?.color }.takeIf { it.isNotEmpty() }
        // Holds the name of the first linked location, or null when the session has none.
        row.locationText = session.guideEventLocationDao.queryBuilder()
            .where(GuideEventLocationDao.Properties.EventId.eq(event.id)).list().firstOrNull()?.location?.name
        return row
    }

    private fun meetingRow(context: Context, item: AdHocScheduleItem, invitation: MeetingInvitation?): ScheduleRowData {
        val row = ScheduleRowData()
        row.eventId = item.id
        row.guideId = guide.guideId.toLong()
        // A GuideEvent built from the meeting's id and name fills the same field that session rows
        // use.
        row.guideEvent = GuideEvent(item.id, item.name, null, false, null, null)
        row.adHocEvent = true
        row.adHocScheduleItem = item
        // True only when buildRows passed in a pending invitation.
        row.invitationPending = invitation != null
        row.invitation = invitation
        row.eventTitleString = item.name.orEmpty()
        // Meeting times are used as stored; session rows instead take the times converted to the
        // guide's zone.
        row.startDate = item.startTime
        row.endDate = item.endTime
        row.locationText = item.location
        row.trackColorsList = emptyList()
        setTimes(context, row)
        return row
    }

    /** Start / end texts and the section header: all-day rows first, then one per start time. */
    private fun setTimes(context: Context, row: ScheduleRowData) {
        val start = row.startDate
        val end = row.endDate
        if (row.allDay) {
            row.eventStartTimeString = context.getString(R.string.ALL_DAY)
            // All-day rows share header id 0, so they are grouped under one header.
            row.headerId = 0
            row.headerTextString = context.getString(R.string.ALL_DAY)
        } else {
            row.eventStartTimeString = DateUtil.getLocalizedTimeString(context, start)
            // The start time in whole minutes plus one, so rows starting in the same minute share
            // a header and timed rows stay clear of id 0; e.g. 120000 ms gives id 3.
            row.headerId = start.time / 60000 + 1
            row.headerTextString = row.eventStartTimeString
        }
        // An end time is shown only for timed rows that end on the day they start; it is null
        // otherwise.
        row.eventEndTimeString = if (end != null && !row.allDay && DateUtil.isSameDay(start, end)) DateUtil.getLocalizedTimeString(context, end) else null
        if (requireArguments().getBoolean(DAY_HEADERS_KEY)) {
            // With day headers on, the weekday, day and month name come first, then a bullet, then
            // the time or the all-day text.
            row.headerTextString = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(start) + "•" + row.headerTextString
        }
    }

    /** Every day page rebuilds its rows. */
    class Refresh {
        fun post() {
            EventBus.getDefault().post(this)
        }
    }

    /** The day pages take the new search of these arguments. */
    class RefreshSearch(val args: Bundle) {
        fun post() {
            EventBus.getDefault().post(this)
        }
    }

    /** The day pages take the new track filter of these arguments. */
    class RefreshTracks(val args: Bundle) {
        fun post() {
            EventBus.getDefault().post(this)
        }
    }

    companion object {
        /**
         * The value under DAY_KEY must be a serialized LocalDate, because the day property casts
         * it back.
         */
        const val DAY_KEY = "day"
        const val DAY_HEADERS_KEY = "day_headers"

        /**
         * The bundle is used as given; SchedulePagerAdapter builds a fresh copy for each page.
         */
        fun newInstance(args: Bundle): ScheduleFragment {
            val fragment = ScheduleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
