package com.sydato.ui.component.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.sydato.android.R;

import com.sydato.android.spaces.view.ComponentTextFieldBoxSearchView;

/**
 * The app's search field: the text-field box search view (back, text, clear) under the name the
 * screens use.
 */
public class ComponentSearchView extends ComponentTextFieldBoxSearchView {

    public ComponentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextHintResource(@StringRes int hint) {
        ((EditText) findViewById(R.id.searchEditText)).setHint(hint);
    }

    public void focusEditText() {
        findViewById(R.id.searchEditText).requestFocus();
    }

    /** The active field (a search runs) shows its progress mark. */
    public void setIsActive(boolean active) {
        setActive(active);
    }
}
