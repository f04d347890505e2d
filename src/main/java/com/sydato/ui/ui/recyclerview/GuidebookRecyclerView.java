/*
 * A RecyclerView with no added behaviour and only the inflation constructor, so it is declared in
 * layout XML.
 */
package com.sydato.ui.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class GuidebookRecyclerView extends RecyclerView {

    public GuidebookRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
