/*
 * Inflates its own layout into itself in the constructor, then fills the title, subtitle and both
 * buttons from the SpaceAwareEmptyState layout attributes. Because the children exist from
 * construction on, the inherited setTitle and setSubtitle work at any time afterward. The buttons
 * are exposed so callers can attach actions and change their text or visibility.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;

/**
 * An empty state with a title, a subtitle and a button; the texts come from the layout's
 * attributes.
 */
public class SpaceAwareEmptyState extends ComponentEmptyState {

    private final ComponentButton button;
    private final ComponentButton secondaryButton;

    public SpaceAwareEmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflation must come before any findViewById; until then the title, subtitle and buttons
        // do not exist.
        inflate(context, R.layout.view_space_aware_empty_state, this);
        button = findViewById(R.id.emptyStateButton);
        // getString returns null for an attribute the layout does not set, which leaves that
        // view's text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceAwareEmptyState);
        ((TextView) findViewById(R.id.emptyStateTitle)).setText(a.getString(R.styleable.SpaceAwareEmptyState_emptyTitle));
        ((TextView) findViewById(R.id.emptyStateSubtitle)).setText(a.getString(R.styleable.SpaceAwareEmptyState_emptySubtitle));
        button.setText(a.getString(R.styleable.SpaceAwareEmptyState_emptyButtonText));
        secondaryButton = findViewById(R.id.emptyStateSecondaryButton);
        secondaryButton.setText(a.getString(R.styleable.SpaceAwareEmptyState_emptySecondaryButtonText));
        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        a.recycle();
    }

    public ComponentButton getButton() {
        return button;
    }

    public ComponentButton getSecondaryButton() {
        return secondaryButton;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * This overload accepts styled text. A plain String argument still resolves to the inherited
     * String method, and both write to the same view.
     */
    public void setSubtitle(CharSequence subtitle) {
        ((TextView) findViewById(R.id.emptyStateSubtitle)).setText(subtitle);
    }

    /** View.VISIBLE or View.GONE. */
    public void setViewSecondaryButtonVisible(int visibility) {
        // Only the secondary button changes. The primary button's visibility is left as it is.
        secondaryButton.setVisibility(visibility);
    }
}
