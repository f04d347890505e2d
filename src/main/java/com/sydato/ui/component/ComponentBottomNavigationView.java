/*
 * A BottomNavigationView with no added behaviour. Its one constructor takes the context and
 * attributes that layout inflation passes.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The app's bottom navigation bar.
 */
public class ComponentBottomNavigationView extends BottomNavigationView {

    public ComponentBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
