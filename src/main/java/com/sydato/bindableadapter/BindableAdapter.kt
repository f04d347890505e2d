package com.sydato.bindableadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items, each shown in a row inflated from the layout, whose root view binds the item.
 */
open class BindableAdapter<T, V>(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
        where V : View, V : Bindable<T> {

    private val items = mutableListOf<T>()
    private var diffDelegate: DiffDelegate<T>? = null

    /** Tells which rows of two lists show the same item with the same content. */
    interface DiffDelegate<T> {
        fun areItemsTheSame(oldItem: T, newItem: T): Boolean
        fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    }

    fun setDiffDelegate(delegate: DiffDelegate<T>) {
        diffDelegate = delegate
    }

    fun getItemAt(position: Int): T = items[position]

    /** Replaces the items; with a diff delegate only the rows that changed are redrawn. */
    fun setItems(newItems: List<T>) {
        val delegate = diffDelegate
        val old = items.toList()
        items.clear()
        items.addAll(newItems)
        if (delegate == null) {
            notifyDataSetChanged()
            return
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = delegate.areItemsTheSame(old[o], newItems[n])
            override fun areContentsTheSame(o: Int, n: Int) = delegate.areContentsTheSame(old[o], newItems[n])
        }).dispatchUpdatesTo(this)
    }

    fun addItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as V).bindObject(items[position])
    }

    override fun getItemCount() = items.size
}
