/*
 * A ProgressBar that sets indeterminate after super has read the layout attributes, so this
 * setting overrides them.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The design-system spinner: an indeterminate progress bar.
 */
public class ComponentProgressIndeterminate extends ProgressBar {

    public ComponentProgressIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
