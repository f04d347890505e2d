package com.sydato.ui.util;

import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Arrays;

/**
 * Builds the shapes of ShapeDrawables: a rectangle with equally rounded corners.
 */
public class ShapeBuilder {
    private int radius;

    public static ShapeBuilder roundRect() {
        return new ShapeBuilder();
    }

    /** Corner radius in px. */
    public ShapeBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Shape build() {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return new RoundRectShape(radii, null, null);
    }
}
