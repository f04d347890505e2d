/*
 * Passes the window insets a view receives to the collapsing toolbar given at construction, then
 * always returns the incoming insets unchanged, ignoring any result from the toolbar's call.
 */
package com.sydato.android.home.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HomeCollapsingToolbarInsetsListener implements OnApplyWindowInsetsListener {

    public final BaseHomeCollapsingToolbar toolbar;

    public HomeCollapsingToolbarInsetsListener(BaseHomeCollapsingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        toolbar.applyWindowInsets(view, insets);
        return insets;
    }

}
