/*
 * Shows the guests of a session taken from a host context that implements
 * AdHocSessionDetailsContext, with a presenter that fills a recycler adapter. After inflation the
 * view gathers the schedule item's invitations, its owner and cached guest users and hands them to
 * the presenter, or hides itself when there is nothing to show. The presenter calls back to show
 * or hide the view-all link and to save invitations. Saving persists them and posts
 * MyScheduleUpdateEvent, which this view also receives, since it is registered on the default
 * EventBus while attached, and answers by passing its current invitation back to the presenter.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.AdHocSessionDetailsContext
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.schedule.MeetingInvitationApi
import com.sydato.android.schedule.adhoc.util.MeetingInvitationUtil
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.android.schedule.util.ScheduleUtilKotlin
import com.sydato.persistence.MeetingInvitation
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsGuestView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    AbstractDetailsGuestPresenter.Model, DetailsGuestPresenter.View {

    private val userLimit = 3 // Maximum users to display
    /**
     * Adapter and api are declared above presenter because property initializers run in order, so
     * both exist when the presenter is built.
     */
    private val adapter = DetailsGuestAdapter(context)
    private val api = RetrofitProvider.newBuilderApi(MeetingInvitationApi::class.java)
    /**
     * Null when the hosting context is not an ad hoc session context; onFinishInflate then hides
     * the whole view.
     */
    private val detailsContext: AdHocSessionDetailsContext? = context as? AdHocSessionDetailsContext
    /**
     * This view is passed to the presenter twice, once for each callback role it implements.
     */
    private val presenter =
        DetailsGuestPresenter(adapter, api, this, userLimit, this)

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).layoutManager = layoutManager
    }

    override fun hideViewAllGuests() {
        findViewById<LinearLayout>(R.id.viewAllGuestsContainer).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyScheduleUpdateEvent) {
        val scheduleItem = detailsContext?.getScheduleItem()

        // Events that arrive while the host has no schedule item are dropped.
        if (scheduleItem == null) {
            return
        }

        val meetingInvite = ScheduleUtilKotlin.getMyRelevantMeetingInvitation(context, scheduleItem)
        presenter.updateInvitation(meetingInvite)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val scheduleItem = detailsContext?.getScheduleItem()
        val invitations = ScheduleUtil.getAllRelevantInvitations(context, scheduleItem)
        val guests = scheduleItem?.getGuestList()

        // Hidden when there is no host context or item, or when invitations and guests are both
        // empty; with no invitations but two guests, setup still continues.
        if (detailsContext == null || scheduleItem == null || (invitations.isNullOrEmpty() && guests.isNullOrEmpty())) {
            // We have nothing. Might as well quit.
            visibility = View.GONE
            return
        }

        // Let's set up our adapters.
        initRecyclerView()
        val owner = ScheduleUtilKotlin.getAdHocScheduleItemOwner(context, scheduleItem)
        val users = ScheduleUtil.getUsersFromCache(context, guests, detailsContext.guide.productIdentifier)

        findViewById<TextView>(R.id.viewAllGuests).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                detailsContext?.let {
                    ViewAllGuestActivity.startActivity(
                        it,
                        it.guide.id,
                        scheduleItem.id
                    )
                }
            }
        })

        presenter.init(scheduleItem.getMeetingId(), owner, invitations, users)
    }

    override fun saveInvitations(invitations: List<MeetingInvitation>) {
        MeetingInvitationUtil.saveMeetingInvitationsAndClear(context, invitations)
        EventBus.getDefault().post(MyScheduleUpdateEvent())
    }

    override fun showViewAllGuests() {
        findViewById<LinearLayout>(R.id.viewAllGuestsContainer).visibility = View.VISIBLE
    }
}
