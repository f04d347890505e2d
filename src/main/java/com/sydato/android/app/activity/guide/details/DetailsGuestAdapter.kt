/*
 * Binds the presenter's GuestRow list to rows of the item_details_guest layout. setRows replaces
 * the whole list and redraws every row. Each bind looks up the name, avatar and status views in
 * the row and fills them from the row's user and status.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.models.User
import com.sydato.ui.util.ActionBarUtil

/**
 * Guest rows: avatar, name and the status of the guest's invitation.
 */
class DetailsGuestAdapter(private val context: Context) : RecyclerView.Adapter<DetailsGuestAdapter.Holder>() {

    data class GuestRow(val user: User, val status: MeetingStatusImageView.MeetingStatus)

    /**
     * The holder keeps no view references; onBindViewHolder calls findViewById on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var rows: List<GuestRow> = emptyList()

    fun setRows(rows: List<GuestRow>) {
        this.rows = rows
        /**
         * A full data-set change rebinds every visible row, with no per-item animation.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_details_guest, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.itemView.findViewById<TextView>(R.id.guestName).text = row.user.getName(context)
        // The thumbnail is built from the user's avatar and first name.
        ActionBarUtil.setAvatarThumbnail(context, holder.itemView.findViewById<ImageView>(R.id.avatar), row.user.avatar, row.user.firstName, false)
        holder.itemView.findViewById<MeetingStatusImageView>(R.id.meetingStatus).setState(row.status)
    }
}
