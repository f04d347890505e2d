/*
 * An app bar layout that pads its top by the system-window top inset, registering its own listener
 * in the constructor so that insets reach applyWindowInsets.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class HomeWindowInsetsAppBarLayout extends HomeAppBarLayout {

    public HomeWindowInsetsAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewCompat.setOnApplyWindowInsetsListener(this, new HomeAppBarInsetsListener(this));
    }

    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // Left, right and bottom padding are reset to zero; the insets are returned unconsumed.
        setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);

        return insets;
    }

}
