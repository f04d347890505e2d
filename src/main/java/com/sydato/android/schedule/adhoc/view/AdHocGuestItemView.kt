/*
 * Shows one already-chosen guest in a list, with a remove button that reports the row's user to a
 * GuestContract after a short delay. The ViewHolder inflates the row layout and passes the
 * contract to the root view. When that root is not this class, the contract stays null and removal
 * does nothing.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sydato.android.R
import com.sydato.attendees.AttendeeItemView
import com.sydato.attendees.ViewHolderUser
import com.sydato.models.User

class AdHocGuestItemView : AttendeeItemView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Set by ViewHolder; while null, clicking remove only disables the button.
     */
    var contract: AdHocGuestItemView.GuestContract? = null

    class ViewHolder(context: Context, parent: ViewGroup, contract: GuestContract?) : ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.view_adhoc_guest_item, parent, false)) {
        init {
            (itemView as? AdHocGuestItemView)?.contract = contract
        }
    }

    override fun setItem(item: User?) {
        super.setItem(item)

        // Give remove button an onClickListener
        findViewById<ImageView>(R.id.remove).isEnabled = true
        // The button is re-enabled before the listener is set because rows are rebound, and a
        // button disabled by an earlier click would otherwise stay disabled for the next user.
        findViewById<ImageView>(R.id.remove).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Disabling it stops repeated clicks during the 200 ms wait, so one binding
                // reports its user at most once.
                findViewById<ImageView>(R.id.remove).isEnabled = false
                // Keep button in 'pressed' state for a little bit
                postDelayed({ contract?.removeUserAsGuest(item) }, 200L)
            }
        })
    }

    interface GuestContract {
        fun removeUserAsGuest(user: User?)
    }
}
