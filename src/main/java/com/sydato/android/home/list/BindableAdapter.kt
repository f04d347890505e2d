/*
 * Uses each item's exact class to look up a layout id, and that id doubles as the view type, so
 * onCreateViewHolder can inflate from it directly. onBindViewHolder then casts the row's root to
 * Bindable and hands it the item.
 */
package com.sydato.android.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydato.bindableadapter.Bindable

/**
 * A list whose rows are inflated from the layout given for the item's class; the row's root binds
 * the item.
 */
open class BindableAdapter(private val layouts: Map<Class<*>, Int>) : RecyclerView.Adapter<BindableAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * getValue throws for a class missing from the map. A subclass is not matched to its parent's
     * entry.
     */
    override fun getItemViewType(position: Int) = layouts.getValue(items[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as Bindable<Any>).bindObject(items[position])
    }

    override fun getItemCount() = items.size
}
