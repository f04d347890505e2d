/*
 * Binds a list of schedule rows to a RecyclerView whose rows are grouped under sticky section
 * headers. Each row shows a title, times, track colours, a details block, an optional
 * meeting-invite footer and an add-to-schedule button. The rows live in rowData, and a
 * NowPositionCalculator is built from the same list; refresh replaces both together so that they
 * stay in step. Item ids come from eventId and header ids come from headerId, so rows that sit
 * next to each other with the same headerId share one header. Clicks on the add button go out
 * through the OnAddToMyScheduleListener.
 */
package com.sydato.android.schedule.eventlist.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import com.sydato.android.R
import com.sydato.android.model.ScheduleRowData
import com.sydato.android.schedule.details.EventDetailsActivity
import com.sydato.android.schedule.eventlist.ui.TrackColorCircles
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.android.util.NowPositionCalculator
import com.sydato.android.view.SessionAlertButton
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.Keyline
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.DrawableUtil
import com.sydato.util.DateUtil

import java.util.Date

import org.joda.time.DateTimeZone

/**
 * Serves as both the row adapter and the sticky-header adapter; rows and headers are both built
 * from the one rowData list.
 */
class ScheduleAdapter(
        var context: Context,
        private val dateTimeZone: DateTimeZone,
        private var isMySchedule: Boolean,
        var rowData: List<ScheduleRowData>
) : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>(), StickyRecyclerHeadersAdapter<ScheduleAdapter.ViewHolder> {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var listener: OnAddToMyScheduleListener? = null
    /**
     * Built from the current rowData, so it must be rebuilt each time the list is replaced;
     * otherwise nowPosition would be worked out from an old list.
     */
    private var nowPositionCalculator: NowPositionCalculator = NowPositionCalculator(rowData, dateTimeZone)

    init {
        // Stable ids come from getItemId, which returns eventId, so each row's eventId needs to be
        // unique within rowData.
        setHasStableIds(true)
    }

    /**
     * Replaces the whole list and its now-position calculator, then redraws every row.
     */
    fun refresh(rowData: List<ScheduleRowData>) {
        this.rowData = rowData
        nowPositionCalculator = NowPositionCalculator(rowData, dateTimeZone)
        notifyDataSetChanged()
    }

    /**
     * Updates the guideEvent of the first row whose guideEvent id matches, in place, and redraws
     * only that row; an event that is not in the list is ignored.
     */
    fun refreshItem(event: GuideEvent) {
        val changedItemIndex = findIndexOfGuideEvent(event)
        if (changedItemIndex == -1) return

        rowData[changedItemIndex].guideEvent = event
        notifyItemChanged(changedItemIndex)
    }

    override fun getItemId(position: Int): Long {
        return rowData[position].eventId
    }

    /**
     * The sticky-header library starts a new header wherever this id changes between neighbouring
     * positions.
     */
    override fun getHeaderId(position: Int): Long {
        return rowData[position].headerId
    }

    override fun getItemCount(): Int {
        return rowData.size
    }

    /**
     * Worked out again from the calculator on each read; nothing is cached here.
     */
    val nowPosition: Int
        get() = nowPositionCalculator.calculate()

    @StringRes
    fun getItemClickToastMessage(position: Int): Int {
        if (!rowData[position].allowAdd) return 0

        val eventLimitedData = rowData[position].eventLimitedData
        val signedIn = signedIn()

        if (eventLimitedData?.registrationRequired == true && !signedIn) {
            return R.string.SIGN_IN_TO_ADD_SESSION
        }

        return 0
    }

    /**
     * Linear search by guideEvent id that returns the first match, or -1 when nothing matches.
     */
    private fun findIndexOfGuideEvent(guideEvent: GuideEvent): Int {
        val length = rowData.size
        for (index in 0 until length) {
            if (rowData[index].guideEvent.id == guideEvent.id) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row: View = inflater.inflate(R.layout.schedule_list_item, parent, false)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = rowData[position]

        // A row closes its section when it is the last row or when the next row has a different
        // header. Short-circuiting means position + 1 is never read past the end of the list.
        val isEndSection = position == rowData.size - 1 || getHeaderId(position) != getHeaderId(position + 1)
        val isEmptyEndTime = TextUtils.isEmpty(data.eventEndTimeString)
        val trackColors = data.trackColorsList
        // Tracks count as empty when the list is null, or when it is empty and the row is an ad
        // hoc event; an empty list on a non-ad-hoc row still shows the circles view.
        val isEmptyTracks = trackColors == null || (trackColors.size == 0 && data.isAdHocEvent)

        val itemView = viewHolder.itemView

        val title = itemView.findViewById<TextView>(R.id.eventTitle)
        title.text = data.eventTitleString

        val startTime = itemView.findViewById<TextView>(R.id.eventStartTime)
        startTime.text = data.eventStartTimeString

        val divider = itemView.findViewById<Keyline>(R.id.divider)
        divider.visibility = if (isEndSection) View.GONE else View.VISIBLE

        val endTime = itemView.findViewById<TextView>(R.id.eventEndTime)
        // The end-time view may be missing from the layout, so it is only touched when it is
        // found.
        endTime?.let {
            if (isEmptyEndTime) {
                endTime.visibility = View.GONE
            } else {
                endTime.text = data.eventEndTimeString
                endTime.visibility = View.VISIBLE
            }
        }

        if (isEmptyTracks) {
            itemView.findViewById<TrackColorCircles>(R.id.tracks_view).visibility = View.GONE
        } else {
            itemView.findViewById<TrackColorCircles>(R.id.tracks_view).setColors(data.trackColorsList)
            itemView.findViewById<LinearLayout>(R.id.tracksContainer).visibility = View.VISIBLE
            itemView.findViewById<TrackColorCircles>(R.id.tracks_view).visibility = View.VISIBLE
        }

        // A new details wrapper is made over the recycled row view on every bind.
        val scheduleDetailsView = ScheduleDetailsView(itemView)
        scheduleDetailsView.setDetails(context, data, true)

        // The gutter tint is the row background shifted by 0.04, then set to 30% alpha.
        val gutterBackgroundColor = AppThemeUtil.getColor(context, R.color.row_bgd)
        val gutterShadingColor = ColorUtil.lightenOrDarkenColorByAmount(gutterBackgroundColor, 0.04f, true)
        val gutterShadingWithAlpha = ColorUtil.adjustAlpha(gutterShadingColor, 0.30f)
        val gutterShade = itemView.findViewById<LinearLayout>(R.id.gutterShade)
        gutterShade.setBackgroundColor(gutterShadingWithAlpha)

        val meetingInviteBadge = itemView.findViewById<TextView>(R.id.meetingInviteTitle)
        val meetingInviteExists = data.isMeetingInvitation
        meetingInviteBadge.visibility = if (meetingInviteExists) View.VISIBLE else View.GONE
        // Invitation rows get a tinted diagonal-stripe background and a visible footer. Other rows
        // reset the background to transparent and hide the footer, because a recycled view may
        // still carry the invitation styling.
        if (meetingInviteExists) {
            val baseColor = AppThemeUtil.getColor(context, R.color.row_bgd)
            val dimmerColor = ColorUtil.lightenOrDarkenColorByAmount(baseColor, 0.05f, true)
            val smallerStripingDrawable = context.getDrawable(R.drawable.diagonal_stripe_background)
            val layerListDrawable = DrawableUtil.tint(smallerStripingDrawable, dimmerColor)
            itemView.background = layerListDrawable

            // The same view id is looked up as a MeetingInviteFooterView here and as a FrameLayout
            // in the else branch.
            val footer = itemView.findViewById<MeetingInviteFooterView>(R.id.outboundActionMeetingInviteView)
            footer.visibility = View.VISIBLE
            footer.bindInvite(data.meetingInvitation, data.adHocScheduleItem)
        } else {
            itemView.setBackgroundColor(AppThemeUtil.getColor(context, R.color.transparent))

            val meetingInviteView = itemView.findViewById<FrameLayout>(R.id.outboundActionMeetingInviteView)
            meetingInviteView.visibility = View.GONE
        }

        // Listeners are attached again on every bind, so they capture this position's row data.
        setItemClickListener(itemView, data)
        setActionClickListener(itemView, data)
        setActionVisibility(itemView, data)
        setSessionItemContentDescription(itemView, data, position)
    }

    private fun setItemClickListener(itemView: View, rowItem: ScheduleRowData) {
        itemView.findViewById<RelativeLayout>(R.id.schedule_item_row).setOnClickListener {
            // Opens the event details screen using the row's guideId, its eventId and its ad hoc
            // flag.
            val intent = EventDetailsActivity.getIntent(it.context, rowItem.guideId, rowItem.eventId, rowItem.isAdHocEvent)
            it.context.startActivity(intent)
        }
    }

    /**
     * Returns the reverse of the sign-in toast check. It is false when adding is not allowed;
     * otherwise it is true unless registration is required and nobody is signed in.
     */
    fun isCheckItemAllowed(position: Int): Boolean {
        if (!rowData[position].allowAdd) return false

        val eventLimitedData = rowData[position].eventLimitedData
        val signedIn = signedIn()

        return eventLimitedData?.registrationRequired != true || signedIn
    }

    private fun signedIn(): Boolean {
        // The signed-in state is read fresh from the global current user on each call.
        return GlobalsUtil.CURRENT_USER != null
    }

    fun getRegistrationRequired(position: Int): Boolean {
        val eventLimitedData = rowData[position].eventLimitedData
        // A row with no eventLimitedData requires no registration.
        return eventLimitedData?.registrationRequired == true
    }

    private fun setActionClickListener(itemView: View, rowItem: ScheduleRowData) {
        itemView.findViewById<SessionAlertButton>(R.id.myAlertImage).setOnClickListener {
            // The index is looked up when the click happens, not when the row is bound. It is -1
            // if this row object is no longer in rowData.
            val index = rowData.indexOf(rowItem)
            listener?.onAddToMySchedule(it.context, index)
        }
    }

    private fun setActionVisibility(parent: View, rowItem: ScheduleRowData) {
        // Ad hoc and invitation rows always show the button at full opacity and skip the
        // registration checks below.
        if (rowItem.isAdHocEvent || rowItem.isMeetingInvitation) {
            parent.findViewById<FrameLayout>(R.id.myAlertImage)?.apply {
                visibility = View.VISIBLE
                alpha = 1f
            }
            return
        }

        // Preset schedules and rows that do not allow adding hide the button entirely.
        if (rowItem.isPresetSchedule || !rowItem.allowAdd) {
            parent.findViewById<FrameLayout>(R.id.myAlertImage).visibility = View.GONE
            return
        }

        val eventLimitedData = rowItem.eventLimitedData
        val myAlertImage = parent.findViewById<FrameLayout>(R.id.myAlertImage)

        // Hidden while registration has not opened yet, or when the event is full without a wait list
        // and the user is not registered
        var hideButton = false
        if (eventLimitedData != null) {
            // The button is hidden while registration has not opened yet. It is also hidden when
            // registration is required, the event is full, there is no wait list and the user is
            // not registered.
            hideButton = if (eventLimitedData.eventRegistrationTime != null &&
                    eventLimitedData.eventRegistrationTime!!.isAfterNow()) {
                true
            } else if (eventLimitedData.registrationRequired && eventLimitedData.isEventFull && !eventLimitedData.waitList) {
                val isRegistered = ScheduleUtil.isRegistered(parent.findViewById<RelativeLayout>(R.id.schedule_item_row).context, rowItem.eventId)
                !isRegistered
            } else {
                false
            }
        }

        myAlertImage.visibility = if (hideButton) View.GONE else View.VISIBLE
        // The button is dimmed to half opacity when there is no eventLimitedData, or when
        // registration is required but canRegister is false. For example, a row with null
        // eventLimitedData is visible at 0.5 alpha.
        myAlertImage.alpha = if (eventLimitedData == null ||
                (!eventLimitedData.canRegister && eventLimitedData.registrationRequired)) {
            0.50f
        } else {
            1f
        }
    }

    private fun setSessionItemContentDescription(parent: View, data: ScheduleRowData, position: Int) {
        // The branch order matters. All-day and last-day-of-multi-day are checked first, then a
        // missing end date, then start and end on the same day, and anything else counts as a
        // multi-day span.
        val contentDescription = when {
            data.allDay -> {
                context.getString(R.string.EVENT_MULTI_DAY_ALL_DAY, data.eventTitleString)
            }
            data.lastDayOfMultiDay -> {
                context.getString(R.string.EVENT_MULTI_DAY_LAST_DAY,
                        data.eventTitleString, getContentDescriptionDayString(data.endDate),
                        DateUtil.getLocalizedTimeString(context, data.endDate))
            }
            data.endDate == null -> {
                context.getString(R.string.EVENT_SINGLE_DAY_NO_END_TIME,
                        data.eventTitleString, getContentDescriptionDayString(data.startDate),
                        DateUtil.getLocalizedTimeString(context, data.startDate))
            }
            DateUtil.isSameDay(data.startDate, data.endDate) -> {
                context.getString(R.string.EVENT_SINGLE_DAY, data.eventTitleString,
                        getContentDescriptionDayString(data.startDate),
                        DateUtil.getLocalizedTimeString(context, data.startDate),
                        DateUtil.getLocalizedTimeString(context, data.endDate))
            }
            else -> {
                context.getString(R.string.EVENT_MULTI_DAY_DEFAULT, data.eventTitleString,
                        getContentDescriptionDayString(data.startDate),
                        DateUtil.getLocalizedTimeString(context, data.startDate),
                        DateUtil.getLocalizedDateString(context, data.endDate),
                        DateUtil.getLocalizedTimeString(context, data.endDate))
            }
        }

        // The location phrase is appended only when locationText is not empty.
        val completeString = if (TextUtils.isEmpty(data.locationText)) {
            contentDescription
        } else {
            "$contentDescription ${context.getString(R.string.EVENT_AT, data.locationText)}"
        }
        parent.contentDescription = completeString

        setActionContentDescription(parent, data, position)
    }

    private fun setActionContentDescription(parent: View, data: ScheduleRowData, position: Int) {
        // Checks membership in My Schedule by eventId, through getItemId, to choose between the
        // add and the remove description.
        val description = if (ScheduleUtil.isAddedToMySchedule(context, getItemId(position)))
            R.string.SCHEDULE_REMOVE_BUTTON_CONTENT_DESCRIPTION
        else
            R.string.SCHEDULE_ADD_BUTTON_CONTENT_DESCRIPTION

        parent.findViewById<SessionAlertButton>(R.id.myAlertImage)?.apply {
            contentDescription = this@ScheduleAdapter.context.resources.getString(description, data.eventTitleString)
        }
    }

    /**
     * Dates that are today read as the TODAY string; other dates read as the ON string followed by
     * the localized date.
     */
    private fun getContentDescriptionDayString(date: Date): String {
        return if (DateUtil.isToday(date)) {
            context.getString(R.string.TODAY)

        } else {
            context.getString(R.string.ON) + " " +
                    DateUtil.getLocalizedDateString(context, date)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolder {
        val v = inflater.inflate(R.layout.schedule_list_header, parent, false)
        return ViewHolder(v)
    }

    /**
     * The divider colour is set on every bind. The header text is applied only when it is not
     * empty.
     */
    override fun onBindHeaderViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        val text = rowData[position].headerTextString

        val backgroundColor = AppThemeUtil.getColor(context, R.color.list_header_bgd)
        val dividerColor = ColorUtil.lightenOrDarkenColorByAmount(backgroundColor, 0.02f, true)
        itemView.findViewById<TextView>(R.id.sectionDivider).setBackgroundColor(dividerColor)

        if (!TextUtils.isEmpty(text)) {

            // Header text is split on bullets; the last part becomes the section title
            val split = text.split("•")
            // Header text splits on bullets. For example, "A•B" gives the extra title "(A)" and
            // the title "B"; "A•B•C" gives "B (A)" and the title "C"; text with no bullet hides
            // the extra title and uses the whole text as the title.
            when (split.size) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.extraTitle).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.extraTitle).text = "(${split[0]})"
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.extraTitle).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.extraTitle).text = "${split[1]} (${split[0]})"
                }
                else -> itemView.findViewById<TextView>(R.id.extraTitle).visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.sectionDivider).text = split.last()
        }
    }

    /**
     * Holds only the root view; binding finds the child views by id each time.
     */
    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view)

    /**
     * The index passed in is the row's position in rowData at click time, as found through
     * indexOf.
     */
    interface OnAddToMyScheduleListener {
        fun onAddToMySchedule(context: Context, index: Int)
    }
}
