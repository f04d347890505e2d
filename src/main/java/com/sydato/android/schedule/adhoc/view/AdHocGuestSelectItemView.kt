/*
 * Shows one user in a guest picker as either an "add" or an "added" button, depending on what a
 * GuestSelectContract reports. The ViewHolder inflates the layout and hands the contract to the
 * root view. On bind, setButtonState shows the matching button. Clicking a button disables it and
 * tells the contract to add or remove the user. After 200 ms the contract is asked again and the
 * button state is redrawn.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydato.android.R
import com.sydato.attendees.AttendeeItemView
import com.sydato.attendees.ViewHolderUser
import com.sydato.models.User
import com.sydato.ui.component.ComponentButton

class AdHocGuestSelectItemView : AttendeeItemView {

    constructor(context: Context,  attrs: AttributeSet?) : super(context, attrs)

    var contract: GuestSelectContract? = null

    class ViewHolder(context: Context, parent: ViewGroup, contract: GuestSelectContract?) : ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.view_adhoc_guest_select_item, parent, false)) {
        init {
            (itemView as? AdHocGuestSelectItemView)?.contract = contract
        }
    }

    /**
     * Exactly one of the two buttons is visible afterwards, and that button is enabled. Without a
     * contract, the user always counts as not a guest, so "add" is shown.
     */
    internal fun setButtonState(user: User?) {
        if (contract != null && contract!!.userIsGuest(user)) {
            findViewById<View>(R.id.add).visibility = View.GONE

            val addedButton = findViewById<ComponentButton>(R.id.added)
            addedButton.visibility = View.VISIBLE
            addedButton.isEnabled = true
        } else {
            findViewById<View>(R.id.added).visibility = View.GONE

            val addButton = findViewById<ComponentButton>(R.id.add)
            addButton.visibility = View.VISIBLE
            addButton.isEnabled = true
        }
    }

    override fun setItem(user: User?) {
        super.setItem(user)

        // Set button state
        setButtonState(user)

        // Give add button an onClickListener
        findViewById<ComponentButton>(R.id.add).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Disabling blocks a second click while the 200 ms redraw is pending.
                findViewById<ComponentButton>(R.id.add).isEnabled = false
                // Set user as guest
                contract?.setUserAsGuest(user)
                // The redraw asks userIsGuest again instead of assuming the add worked. If the
                // contract did not record the user (for example, a guest limit was reached), "add"
                // comes back enabled.
                findViewById<ComponentButton>(R.id.add).postDelayed({ setButtonState(user) }, 200L)
            }
        })

        // Give added button an onClickListener
        findViewById<ComponentButton>(R.id.added).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                findViewById<ComponentButton>(R.id.added).isEnabled = false
                // Remove user as guest
                contract?.removeUserAsGuest(user)
                // After removal, userIsGuest is expected to return false, and the redraw then
                // swaps back to "add".
                findViewById<ComponentButton>(R.id.added).postDelayed({ setButtonState(user) }, 200L)
            }
        })

    }

    /**
     * userIsGuest decides which button is shown, and the other two methods are called from the
     * clicks.
     */
    interface GuestSelectContract {
        fun userIsGuest(user: User?) : Boolean
        fun removeUserAsGuest(user: User?)
        fun setUserAsGuest(user: User?)
    }
}
