/*
 * Routes the window insets a view receives to the scanner view given at construction, and returns
 * the insets that its applyWindowInsets gives back.
 */
package com.sydato.android.home.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HomeScannerInsetsListener implements OnApplyWindowInsetsListener {

    public final HomeScannerView scanner;

    public HomeScannerInsetsListener(HomeScannerView scanner) {
        this.scanner = scanner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return scanner.applyWindowInsets(view, insets);
    }

}
