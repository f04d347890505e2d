/*
 * A LinearLayout with no behaviour of its own and only the inflation constructor, so it is built
 * from layout XML.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's LinearLayout; subclasses theme themselves.
 */
public class GBLinearLayout extends LinearLayout {

    public GBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
