package com.sydato.android.feature.alert;

import android.view.View;

/**
 * Where an alert bubble points: the anchor's edge, the arrow's inset and size, and the gap below
 * the anchor, all in px. Made from a view, the values are read from it when the alert lays out.
 */
public class AnchorViewInfo {

    public enum ALIGNMENT { START, END }

    public final ALIGNMENT alignment;
    private final View anchor;
    private final int anchorX;
    public final float arrowInset;
    public final int arrowSize;
    public final int offsetY;

    public AnchorViewInfo(ALIGNMENT alignment, int anchorX, float arrowInset, int arrowSize, int offsetY) {
        this.alignment = alignment;
        this.anchor = null;
        this.anchorX = anchorX;
        this.arrowInset = arrowInset;
        this.arrowSize = arrowSize;
        this.offsetY = offsetY;
    }

    public AnchorViewInfo(ALIGNMENT alignment, View anchor) {
        this.alignment = alignment;
        this.anchor = anchor;
        this.anchorX = 0;
        this.arrowInset = anchor.getWidth() / 2f;
        this.arrowSize = anchor.getHeight() / 4;
        this.offsetY = anchor.getHeight() / 2;
    }

    public int getAnchorX() {
        if (anchor == null) {
            return anchorX;
        }
        return alignment == ALIGNMENT.END ? anchor.getRight() : anchor.getLeft();
    }
}
