/*
 * Routes the base view's reselect callback to one optional listener set through
 * setTabSelectionListener; selecting a different tab never reaches it.
 */
package com.sydato.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The home tabs; reselecting the current tab scrolls its page to the top.
 */
public class HomeBottomNavigationView extends BottomNavigationView {

    public interface TabSelectionListener {
        void smoothScrollToTop();
    }

    /**
     * Null until setTabSelectionListener is called, so a reselect before then does nothing.
     */
    private TabSelectionListener tabSelectionListener;

    public HomeBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnNavigationItemReselectedListener(item -> {
            if (tabSelectionListener != null) {
                tabSelectionListener.smoothScrollToTop();
            }
        });
    }

    public void setTabSelectionListener(TabSelectionListener listener) {
        tabSelectionListener = listener;
    }
}
