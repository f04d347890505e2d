/*
 * Shows guide locations as a RecyclerView list. Each row is inflated from
 * view_adhoc_location_select_item, cast to AdHocLocationSelectItemView, and bound through
 * bindObject to the location at its position.
 */
package com.sydato.android.schedule.adhoc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.view.AdHocLocationSelectItemView
import com.sydato.persistence.guide.GuideLocation

/**
 * The guide locations to pick a meeting's location from.
 */
class AdHocLocationSelectAdapter : RecyclerView.Adapter<AdHocLocationSelectAdapter.ViewHolder>() {

    private var locations: List<GuideLocation> = emptyList()

    /**
     * Replaces the list and redraws every row; the presenter passes matches already sorted and
     * filtered.
     */
    fun setLocations(locations: List<GuideLocation>) {
        this.locations = locations
        notifyDataSetChanged()
    }

    /**
     * The layout's root must be an AdHocLocationSelectItemView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_adhoc_location_select_item, parent, false) as AdHocLocationSelectItemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.bindObject(locations[position])
    }

    override fun getItemCount(): Int = locations.size

    /**
     * Keeps the typed row view, so binding needs no cast.
     */
    class ViewHolder(val view: AdHocLocationSelectItemView) : RecyclerView.ViewHolder(view)
}
