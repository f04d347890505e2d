// Stands in for the adapter contract of timehop's sticky-headers-recyclerview 0.4.3, which is built
// on the old support RecyclerView and cannot be used with androidx: the same interface, bounded by
// androidx's ViewHolder.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** The header an item belongs to; items with the same id share one header, a negative id has none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
