/*
 * Builds the guide header's overflow popup again on every tap of the anchor. Its one action asks
 * UpdateManager to check the bound guide for an update.
 */
package com.sydato.android.app.activity.container;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.updatemanager.UpdateManager;

/**
 * The overflow menu of the guide header, opened from its anchor: check the guide for an update.
 */
public class GuideHeaderMenuPopup {

    private final ImageView anchor;

    public GuideHeaderMenuPopup(ImageView anchor) {
        this.anchor = anchor;
    }

    public void bind(Guide guide, ContainerActivity activity) {
        // Each call to bind replaces the earlier click listener, so the update check uses the
        // guide that was bound last.
        anchor.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(activity, anchor);
            // This is the only item, so the click listener does not check which item was chosen.
            popup.getMenu().add(R.string.CHECK_FOR_UPDATES);
            popup.setOnMenuItemClickListener(item -> {
                // Returning true marks the click as handled.
                UpdateManager.getInstance().checkForUpdate(guide.getGuideId());
                return true;
            });
            popup.show();
        });
    }
}
