/*
 * Forwards the window insets a view receives to the app bar layout given at construction, and
 * returns whatever that layout's applyWindowInsets hands back, so the layout decides what is
 * passed on.
 */
package com.sydato.android.home.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HomeAppBarInsetsListener implements OnApplyWindowInsetsListener {

    public final HomeWindowInsetsAppBarLayout appBarLayout;

    public HomeAppBarInsetsListener(HomeWindowInsetsAppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return appBarLayout.applyWindowInsets(view, insets);
    }

}
