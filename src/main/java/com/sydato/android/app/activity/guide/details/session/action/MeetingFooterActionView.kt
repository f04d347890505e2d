/*
 * Shows the footer of an ad hoc meeting's details screen, choosing at inflation between organizer
 * actions and an invitee's accept or decline speed dial. Without a schedule item from the hosting
 * context the footer hides itself. Invitee answers go through the invitation API, whose callbacks
 * report back through onSuccess and onFailure so the dial is redrawn from a fresh status read. Bus
 * subscriptions, live only while attached, collapse the dial on overlay taps and refresh the
 * organizer when schedules update.
 */
package com.sydato.android.app.activity.guide.details.session.action

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.AdHocSessionDetailsContext
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.persistence.MeetingInviteModifier
import com.sydato.android.schedule.MeetingInvitationApi
import com.sydato.android.schedule.adhoc.activity.CreateAdHocEventActivity
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.android.schedule.util.ScheduleUtilKotlin
import com.sydato.models.User
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.SpeedDialView
import com.sydato.ui.component.dimoverlay.DimOverlayEvent
import com.sydato.ui.component.dimoverlay.OverlayClickEvent
import com.sydato.ui.util.ActionBarUtil
import com.sydato.util.ToastUtil

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeetingFooterActionView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet), SpeedDialView.Listener, MeetingInviteModifier.Listener {

    /**
     * Built once per view; each accept or reject call made through it is enqueued, so the answer
     * arrives in a callback rather than blocking the click.
     */
    private val api = RetrofitProvider.newBuilderApi(MeetingInvitationApi::class.java)
    /**
     * Null when the view is hosted by anything else, which makes onFinishInflate hide the whole
     * footer.
     */
    private val detailsContext: AdHocSessionDetailsContext? = context as? AdHocSessionDetailsContext
    private val scheduleItem: AdHocScheduleItem? = detailsContext?.scheduleItem

    override fun onAttachedToWindow() {
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        when {
            detailsContext != null && scheduleItem != null -> {
                val user = GlobalsUtil.CURRENT_USER
                val owner = ScheduleUtilKotlin.getAdHocScheduleItemOwner(context, scheduleItem)

                // A missing current user or owner falls back to the organizer layout, so only a
                // known, different owner makes this user an invitee.
                if (user == null || owner == null || user.id == owner.id) {
                    setIsOwner()
                } else {
                    setIsInvitee(owner)
                }
            }
            else -> visibility = GONE
        }
    }

    private fun setIsOwner() {
        setVisibility(active = true)
        // Repeats the null check so the click lambdas below can use scheduleItem as non-null.
        scheduleItem ?: return

        findViewById<ComponentButton>(R.id.edit).setOnClickListener {
            CreateAdHocEventActivity.start(context, scheduleItem.guideId, scheduleItem.id)
        }

        val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
            deleteScheduleItem(context, scheduleItem)
        }
        val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

        findViewById<ComponentButton>(R.id.delete).setOnClickListener {
            when {
                // A null or empty guest list skips the confirmation dialog and deletes at once.
                scheduleItem.guestList.isNullOrEmpty() -> deleteScheduleItem(context, scheduleItem)

                else -> AlertDialog
                        .Builder(context)
                        .setTitle(R.string.ARE_YOU_SURE)
                        .setMessage(R.string.ADHOC_SESSION_ORGANIZER_DELETE)
                        .setPositiveButton(R.string.DELETE, positiveListener)
                        .setNegativeButton(R.string.CANCEL, negativeListener)
                        .create()
                        .show()
            }
        }
    }

    /**
     * The screen is finished only when the given context is an Activity; otherwise the item is
     * deleted and the screen stays.
     */
    private fun deleteScheduleItem(context: Context, item: AdHocScheduleItem?) {
        ScheduleUtil.deleteEvent(context, item)
        (context as? Activity)?.finish()
    }

    private fun setIsInvitee(user: User) {
        // Shows the invitee layout first, then wires the dial's actions and seeds it with the
        // current status without animation.
        setVisibility(active = false)
        setActionListeners()
        findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).also {
            it.setState(status = invitationStatus, animated = false)
            it.setListener(this)
        }
        setOrganizer(user)
    }

    private fun setOrganizer(user: User) {
        findViewById<TextView>(R.id.organizerText).also {
            it.text = user.getName(context)
        }
        ActionBarUtil.setAvatarThumbnail(context, findViewById<ImageView>(R.id.avatar), user.avatar, user.firstName, false)
    }

    /**
     * The meeting's invitations fetch has stored them and cached their users, so the organizer is
     * read again: on a first opening the cache had no name for them.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyScheduleUpdateEvent) {
        // If the owner still cannot be resolved, the organizer row keeps what it showed.
        scheduleItem?.let { ScheduleUtilKotlin.getAdHocScheduleItemOwner(context, it) }?.let { setOrganizer(it) }
    }

    /**
     * Read anew on every access, so after an accept or reject it reflects whatever the stored
     * invitation now holds.
     */
    private val invitationStatus: String?
        get() {
            return scheduleItem?.let {
                ScheduleUtilKotlin.getMyRelevantMeetingInvitation(context, scheduleItem)?.status
            }
        }

    override fun onMenuExpanded() {
        // Asks, over the bus, for the dim overlay to show while the dial is open.
        EventBus.getDefault().post(DimOverlayEvent(true))
    }

    override fun onMenuCollapsed() {
        EventBus.getDefault().post(DimOverlayEvent(false))
    }

    override fun onFailure() {
        // The dial is redrawn from the stored status rather than from the tapped action, then an
        // error toast is shown.
        findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).collapseAndUpdateState(state = invitationStatus)
        ToastUtil.showToastBottom(context, R.string.UNKNOWN_ERROR)
    }

    override fun onSuccess() {
        findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).collapseAndUpdateState(state = invitationStatus)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OverlayClickEvent) {
        // Tapping the dimmed overlay closes the dial without answering the invitation.
        findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).collapse()
    }

    private fun setActionListeners() {
        // Without a schedule item or a relevant invitation for this user, no listeners are
        // attached to the accept and decline items.
        scheduleItem?.let { item ->
            ScheduleUtilKotlin.getMyRelevantMeetingInvitation(context, item)?.let { invitation ->
                findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).setAcceptClickListener(OnClickListener {
                    // this is the footer view itself, acting as the MeetingInviteModifier listener
                    // that receives success or failure.
                    api.acceptInvite(invitation.id).enqueue(MeetingInviteModifier.AcceptMeetingInviteCallback(context, scheduleItem, invitation, this))
                })
                findViewById<MeetingSpeedDialView>(R.id.meetingStatusSpeedDial).setDeclineClickListener(OnClickListener {
                    api.rejectInvite(invitation.id).enqueue(MeetingInviteModifier.RejectMeetingInviteCallback(context, scheduleItem, invitation, this))
                })
            }
        }
    }

    /**
     * true shows the organizer actions and message; false shows the invitee actions, message and
     * organizer avatar instead, each group hidden when the other shows.
     */
    private fun setVisibility(active: Boolean) {
        findViewById<LinearLayout>(R.id.isOwnerActions).visibility = if (active) VISIBLE else GONE
        findViewById<TextView>(R.id.isOwnerMessage).visibility = if (active) VISIBLE else GONE
        findViewById<FrameLayout>(R.id.isInviteeActions).visibility = if (active) GONE else VISIBLE
        findViewById<LinearLayout>(R.id.inviteeMessage).visibility = if (active) GONE else VISIBLE
        findViewById<FrameLayout>(R.id.avatarContainer).visibility = if (active) GONE else VISIBLE
    }
}
