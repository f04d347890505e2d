package com.sydato.ui.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's outline (and, with clipToOutline, its content) by a radius in pixels.
 */
public class RoundedCornerOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundedCornerOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
