/*
 * Shows the chosen guests as a RecyclerView list. The owner hands over the full user list through
 * setUsers. Each row is a guest item view built with the contract current at creation. Binding
 * casts the row to AttendeeItemView and gives it the user at that position.
 */
package com.sydato.android.schedule.adhoc.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.schedule.adhoc.view.AdHocGuestItemView
import com.sydato.attendees.AttendeeItemView
import com.sydato.attendees.ViewHolderUser
import com.sydato.models.User

/**
 * The chosen guests of a meeting, each with a remove button.
 */
class AdHocGuestAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolderUser>() {

    /**
     * Read only when a row is created, so set it before rows are made; rows made earlier keep
     * whatever contract they got.
     */
    var contract: AdHocGuestItemView.GuestContract? = null
    private var users: List<User> = emptyList()

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun setUsers(users: List<User>) {
        this.users = users
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUser =
        AdHocGuestItemView.ViewHolder(context, parent, contract)

    override fun onBindViewHolder(holder: ViewHolderUser, position: Int) {
        (holder.itemView as AttendeeItemView).setItem(users[position])
    }

    override fun getItemCount(): Int = users.size
}
