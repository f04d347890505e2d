package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * A choice of names in a toolbar.
 */
public class ComponentToolbarSpinner extends AppCompatSpinner {

    private boolean selectionSeen;

    public ComponentToolbarSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChoices(Context context, List<String> choices) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * Tells the listener of selections; unless notifyInitial is set it skips the selection the
     * spinner makes by itself when it is first laid out.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener, boolean notifyInitial) {
        selectionSeen = notifyInitial;
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectionSeen) {
                    listener.onItemSelected(parent, view, position, id);
                }
                selectionSeen = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }
}
