package com.sydato.module_common;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * The guide a guide-scoped activity opens with, carried as intent extras.
 */
public class GuideParams {

    private static final String GUIDE_ID_KEY = "guideId";

    private final long guideId;

    public GuideParams(long guideId) {
        this.guideId = guideId;
    }

    public long getGuideId() {
        return guideId;
    }

    public void setAsExtras(Intent intent) {
        intent.putExtra(GUIDE_ID_KEY, guideId);
    }

    /**
     * Null when the intent carries no guide.
     */
    @Nullable
    public static GuideParams fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(GUIDE_ID_KEY)) {
            return null;
        }
        return new GuideParams(intent.getLongExtra(GUIDE_ID_KEY, -1));
    }
}
