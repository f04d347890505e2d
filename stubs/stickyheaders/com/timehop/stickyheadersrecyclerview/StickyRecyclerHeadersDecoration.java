/*
 * Stand-in for the item decoration of the sticky-headers library
 * (com.timehop.stickyheadersrecyclerview 0.4.3), whose served build uses the old support
 * RecyclerView. It leaves room for a header above the first item of each section, draws the
 * headers there, and keeps the header of the section at the top pinned to the top, pushed up by
 * the next section's header.
 */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaves room for a header above the first item of each section whose header id is not negative,
 * and draws the headers over the list, with the first visible child's header held at the top
 * padding and pushed up by the next section's header. Headers are built, measured to the list
 * width and cached by header id until invalidateHeaders clears them. Only a vertical, top-down
 * list is handled here, while the library also handles horizontal and reversed layouts.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the built headers, e.g. after the items changed. */
    public void invalidateHeaders() {
        headers.clear();
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    private boolean startsSection(int position) {
        return adapter.getHeaderId(position) >= 0
                && (position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            if (i == 0 || startsSection(position)) {
                View header = getHeader(parent, position);
                int top = Math.max(child.getTop() - header.getHeight(), parent.getPaddingTop());
                if (i == 0) {
                    // The pinned header is pushed up by the header of the next section.
                    for (int j = 1; j < count; j++) {
                        View next = parent.getChildAt(j);
                        int nextPosition = parent.getChildAdapterPosition(next);
                        if (nextPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                            int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                            top = Math.min(top, nextHeaderTop - header.getHeight());
                            break;
                        }
                    }
                }
                canvas.save();
                canvas.translate(parent.getPaddingLeft(), top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }
}
