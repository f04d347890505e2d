package com.sydato.ui.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView; its layout manager comes from the layout (app:layoutManager) or the
 * caller.
 */
public class GuidebookRecyclerView extends RecyclerView {

    public GuidebookRecyclerView(Context context) {
        super(context);
    }

    public GuidebookRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
