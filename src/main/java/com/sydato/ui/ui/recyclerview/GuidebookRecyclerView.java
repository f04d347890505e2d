package com.sydato.ui.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class GuidebookRecyclerView extends RecyclerView {

    public GuidebookRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
