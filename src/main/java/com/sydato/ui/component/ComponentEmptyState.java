/*
 * Sets texts on child views found by ID at each call. The children must already be inside this
 * layout, whether from a layout file or a subclass's inflation, before setTitle or setSubtitle
 * runs.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;

/**
 * An empty state: a title and a subtitle (children emptyStateTitle and emptyStateSubtitle).
 */
public class ComponentEmptyState extends LinearLayout {

    public ComponentEmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViewById returns null if the child is absent, and setText then throws.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.emptyStateTitle)).setText(title);
    }

    public void setSubtitle(String subtitle) {
        ((TextView) findViewById(R.id.emptyStateSubtitle)).setText(subtitle);
    }
}
