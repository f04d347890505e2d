/*
 * Wires the accept and decline buttons of an inflated invite footer to AdHocScheduleUtil.respond,
 * with true for accept and false for decline.
 */
package com.sydato.android.schedule.eventlist.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.util.AdHocScheduleUtil
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.MeetingInvitation

/**
 * The footer of a meeting the person is invited to: accept or decline the invitation.
 */
class MeetingInviteFooterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun bindInvite(invitation: MeetingInvitation?, item: AdHocScheduleItem?) {
        // The buttons are found on every bind, so the layout must already contain acceptInvite and
        // declineInvite.
        val accept = findViewById<Button>(R.id.acceptInvite)
        val decline = findViewById<Button>(R.id.declineInvite)
        // A recycled footer bound without an invitation or item drops its old listeners, so a tap
        // can't answer the previous row's invitation.
        if (invitation == null || item == null) {
            accept.setOnClickListener(null)
            decline.setOnClickListener(null)
            return
        }
        accept.setOnClickListener { AdHocScheduleUtil.respond(context, item, invitation, true) }
        decline.setOnClickListener { AdHocScheduleUtil.respond(context, item, invitation, false) }
    }
}
