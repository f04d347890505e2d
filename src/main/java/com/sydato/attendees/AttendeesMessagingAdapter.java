/*
 * Keeps a private copy of the full user list, plus a filtered list of the users whose name,
 * lower-cased in the default locale, contains the trimmed query. search and setAllItems both rerun
 * the filter and redraw every row. With no match, one placeholder row of the empty type stands in,
 * so getItemCount never returns zero.
 */
package com.sydato.attendees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.android.R;
import com.sydato.models.User;
import com.sydato.ui.util.ActionBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The attendees a message or post can go to, narrowed by a search on their names. The click
 * listener is set on each row's root view. With no match one row shows the empty view.
 */
public class AttendeesMessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ATTENDEE = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    private final View.OnClickListener clickListener;
    /**
     * setAllItems replaces this with a copy, so later changes to the caller's list are not seen.
     */
    private List<User> allItems = new ArrayList<>();
    /**
     * The rows actually shown: a subset of allItems, in the same order.
     */
    private final List<User> items = new ArrayList<>();
    /**
     * Stored already trimmed and lower-cased; the empty string matches every name, so all users
     * show before any search.
     */
    private String query = "";

    public AttendeesMessagingAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @LayoutRes
    protected int getEmptyViewLayoutResource() {
        return R.layout.view_attendees_empty;
    }

    @LayoutRes
    protected int getEmptyViewSearchLayoutResource() {
        return R.layout.view_attendees_search_empty;
    }

    public User getItem(int position) {
        return items.get(position);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Keeps the attendees whose name contains the query; the second argument is not used. */
    public void search(String query, Object unused) {
        // Example: " Ann " becomes "ann", which matches "Joanna" because "joanna" contains it.
        this.query = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        filter();
    }

    public void setAllItems(List<User> users) {
        allItems = users == null ? new ArrayList<>() : new ArrayList<>(users);
        filter();
    }

    private void filter() {
        items.clear();
        for (User user : allItems) {
            if (user.getName(context).toLowerCase(Locale.getDefault()).contains(query)) {
                items.add(user);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The 1 is the placeholder row; getItemViewType marks it TYPE_EMPTY using the same
        // emptiness test.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ATTENDEE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subclasses change the placeholder by overriding getEmptyViewLayoutResource.
        int layout = viewType == TYPE_EMPTY ? getEmptyViewLayoutResource() : R.layout.view_attendee_row;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_ATTENDEE) {
            // The listener goes on the row's root view, so the click handler receives that view
            // and must find the row's position itself.
            view.setOnClickListener(clickListener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            // The placeholder layout is static, so nothing is bound to it.
            return;
        }
        User user = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.attendeeName)).setText(user.getName(context));
        ActionBarUtil.setAvatar(context, (ImageView) holder.itemView.findViewById(R.id.attendeeAvatar),
                user.getAvatar(), user.getFirstName());
    }
}
