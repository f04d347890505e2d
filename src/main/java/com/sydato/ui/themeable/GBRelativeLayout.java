/*
 * A RelativeLayout with no behaviour of its own. It can be created in code through the
 * context-only constructor or inflated from XML through the attribute one.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout of the themeable views.
 */
public class GBRelativeLayout extends RelativeLayout {

    public GBRelativeLayout(Context context) {
        super(context);
    }

    public GBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
