/*
 * A CardView with only the two-argument constructor, so it can be inflated from layout XML but not
 * built in code from a context alone.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The app's card; subclasses theme themselves.
 */
public class GBCardView extends CardView {

    public GBCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
