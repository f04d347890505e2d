/*
 * Two RecyclerView adapters for attendance records. Both bind each record into an
 * AttendanceRecordItemView and send deletes to the same DeleteListener. The full list puts a
 * capacity row at position 0 and shifts every record down by one, so a record's index is its
 * position minus one. It also supplies sticky headers: the capacity row gets its own header id and
 * all the records share one. The search list has no capacity row and no headers, and it can be
 * cleared.
 */
package com.sydato.android.session_verification.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.view.capacity.AttendanceRecordScanCapacityView
import com.sydato.models.scanning.SessionCapacityUpdate
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * One holder type serves every row; the bound view is reached by casting itemView.
 */
class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view)

private fun inflate(parent: ViewGroup, layout: Int) =
    RecordViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

/**
 * A session's records under one "verified" header, after a first row with the session's capacity.
 */
class AttendanceRecordAdapter(
    private val guideId: Long,
    private val deleteListener: AttendanceRecordItemView.DeleteListener
) : RecyclerView.Adapter<RecordViewHolder>(), StickyRecyclerHeadersAdapter<RecordViewHolder> {

    private val items = mutableListOf<AttendanceRecordItem>()
    /**
     * Stays null until the first capacity update, and the capacity row is not bound until then.
     */
    private var capacity: SessionCapacityUpdate? = null

    fun setItems(items: List<AttendanceRecordItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun addItems(items: List<AttendanceRecordItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Removes by equals, and only the first match. AttendanceRecordItem is a data class, so any
     * record equal in all its fields matches.
     */
    fun removeItem(record: AttendanceRecordItem) {
        items.remove(record)
        notifyDataSetChanged()
    }

    fun setSessionCapacityInfo(update: SessionCapacityUpdate) {
        capacity = update
        // Only position 0 holds the capacity, so only that row is rebound.
        notifyItemChanged(0)
    }

    /**
     * The extra row is the capacity row, so an empty list still has one row.
     */
    override fun getItemCount() = items.size + 1

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the type it receives
     * directly.
     */
    override fun getItemViewType(position: Int) = if (position == 0) R.layout.item_attendance_capacity else R.layout.item_attendance_record

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflate(parent, viewType)

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        if (position == 0) {
            capacity?.let { (holder.itemView as AttendanceRecordScanCapacityView).bindObject(it) }
        } else {
            (holder.itemView as AttendanceRecordItemView).bind(items[position - 1], deleteListener)
        }
    }

    /**
     * The capacity row gets a different id from the records. The records all share id 0, so they
     * sit under one "verified" header.
     */
    override fun getHeaderId(position: Int) = if (position == 0) -1L else 0L

    override fun onCreateHeaderViewHolder(parent: ViewGroup) = inflate(parent, R.layout.item_attendance_record_header)

    override fun onBindHeaderViewHolder(holder: RecordViewHolder, position: Int) {
        (holder.itemView as TextView).setText(R.string.ATTENDANCE_RECORD_HEADER)
    }
}

/**
 * The records a search found.
 */
class AttendanceRecordSearchAdapter(
    private val guideId: Long,
    private val deleteListener: AttendanceRecordItemView.DeleteListener
) : RecyclerView.Adapter<RecordViewHolder>() {

    private val items = mutableListOf<AttendanceRecordItem>()

    fun setItems(items: List<AttendanceRecordItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun removeItem(record: AttendanceRecordItem) {
        items.remove(record)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflate(parent, R.layout.item_attendance_record)

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        (holder.itemView as AttendanceRecordItemView).bind(items[position], deleteListener)
    }
}
