package com.sydato.ui.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list: {@code spacing} between two items, {@code edgeSpacing} before the
 * first and after the last, along the orientation.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public enum Orientation { VERTICAL, HORIZONTAL }

    private final int spacing;
    private final int edgeSpacing;
    private final Orientation orientation;

    public MarginItemDecoration(int spacing, int edgeSpacing, Orientation orientation) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? edgeSpacing : spacing;
        int end = position == state.getItemCount() - 1 ? edgeSpacing : 0;
        if (orientation == Orientation.VERTICAL) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }
}
