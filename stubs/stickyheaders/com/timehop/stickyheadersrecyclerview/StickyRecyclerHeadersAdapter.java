/*
 * Stand-in for the adapter interface of the sticky-headers library
 * (com.timehop.stickyheadersrecyclerview 0.4.3), whose served build uses the old support
 * RecyclerView. Items with the same header id form a section with one header.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The header id of the item; items of a section share it. A negative id means no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
