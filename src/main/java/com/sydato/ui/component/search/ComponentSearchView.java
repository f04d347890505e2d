package com.sydato.ui.component.search;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.spaces.view.ComponentTextFieldBoxSearchView;

/**
 * The app's search field: the text-field box search view (back, text, clear) under the name the
 * screens use.
 */
public class ComponentSearchView extends ComponentTextFieldBoxSearchView {

    public ComponentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
