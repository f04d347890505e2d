/*
 * Lists every guest of one ad hoc meeting, owner first. The schedule item is loaded from the
 * database, and its owner, relevant invitations and cached users go to the presenter. Invitations
 * the presenter fetches are stored through saveInvitations.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydato.android.schedule.MeetingInvitationApi
import com.sydato.android.schedule.adhoc.util.MeetingInvitationUtil
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.android.schedule.util.ScheduleUtilKotlin
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

/**
 * Every guest of an ad hoc meeting, the owner first.
 */
class AllGuestView(context: Context, attrs: AttributeSet?) : GuidebookRecyclerView(context, attrs),
    AbstractDetailsGuestPresenter.Model, DetailsGuestPresenter.View {

    private val guestAdapter = DetailsGuestAdapter(context)
    /**
     * With a limit of Int.MAX_VALUE, rows.size can never exceed it, so nothing is trimmed and the
     * presenter always calls hideViewAllGuests; this view serves as both model and view.
     */
    private val presenter = DetailsGuestPresenter(guestAdapter, RetrofitProvider.newBuilderApi(MeetingInvitationApi::class.java), this, Int.MAX_VALUE, this)

    fun onCreate(scheduleItemId: Long?, guide: Guide?) {
        layoutManager = LinearLayoutManager(context)
        adapter = guestAdapter
        // A null id, or a null result from load, returns with the adapter set but empty.
        val item = scheduleItemId?.let { GuidebookDatabase(context).newAppSession().adHocScheduleItemDao.load(it) } ?: return
        val users = ScheduleUtil.getUsersFromCache(context, item.guestList, guide?.productIdentifier)
        presenter.init(item.meetingId, ScheduleUtilKotlin.getAdHocScheduleItemOwner(context, item),
            ScheduleUtil.getAllRelevantInvitations(context, item), users)
    }

    override fun saveInvitations(invitations: List<MeetingInvitation>) {
        MeetingInvitationUtil.saveMeetingInvitationsAndClear(context, invitations)
    }

    /**
     * Both "view all" callbacks do nothing, since this view already holds the full list.
     */
    override fun hideViewAllGuests() = Unit

    override fun showViewAllGuests() = Unit
}
