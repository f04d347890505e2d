/*
 * Lists the attendees one can pick as guests, under sticky headers that group rows by the
 * upper-cased first letter of each name. setUsers swaps the list, drops the cached headers and
 * redraws. The decoration, exposed through headerDecor for the RecyclerView to add, asks
 * getHeaderId for each row and builds header rows from schedule_list_header. Rows get the contract
 * current when they are created.
 */
package com.sydato.android.schedule.adhoc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.view.AdHocGuestSelectItemView
import com.sydato.android.schedule.adhoc.view.AdHocGuestSelectView
import com.sydato.attendees.AttendeeItemView
import com.sydato.attendees.ViewHolderUser
import com.sydato.models.User
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * The attendees to pick guests from, in sections by the first letter of their name.
 */
class AdHocGuestSelectAdapter(private val view: AdHocGuestSelectView, private val context: Context) :
    RecyclerView.Adapter<ViewHolderUser>(), StickyRecyclerHeadersAdapter<ViewHolderUser> {

    var contract: AdHocGuestSelectItemView.GuestSelectContract? = null
    private var users: List<User> = emptyList()
    /**
     * Built with this adapter so it can call back for header ids and header views; it caches
     * headers, which is why setUsers invalidates them.
     */
    private val decoration = StickyRecyclerHeadersDecoration(this)
    val headerDecor: RecyclerView.ItemDecoration
        get() = decoration

    fun setUsers(users: List<User>) {
        this.users = users
        // Without this, headers cached for the old list could stay on rows whose initial changed.
        decoration.invalidateHeaders()
        notifyDataSetChanged()
    }

    /**
     * An empty name gives '#'. "anna" gives 'A', so "anna" and "Alex" share a section; the
     * presenter sorts by lowercased name, so such rows sit together.
     */
    private fun initial(position: Int): Char = users[position].getName(context).firstOrNull()?.uppercaseChar() ?: '#'

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUser =
        AdHocGuestSelectItemView.ViewHolder(context, parent, contract)

    override fun onBindViewHolder(holder: ViewHolderUser, position: Int) {
        (holder.itemView as AttendeeItemView).setItem(users[position])
    }

    override fun getItemCount(): Int = users.size

    /**
     * The character code is the id, so rows with the same initial share one header: 'A' gives 65
     * and '#' gives 35.
     */
    override fun getHeaderId(position: Int): Long = initial(position).code.toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolderUser =
        ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.schedule_list_header, parent, false))

    override fun onBindHeaderViewHolder(holder: ViewHolderUser, position: Int) {
        // Labels the header with the initial of the row at the given position, which is the same
        // for every row under that header id.
        holder.itemView.findViewById<TextView>(R.id.sectionDivider).text = initial(position).toString()
    }
}
