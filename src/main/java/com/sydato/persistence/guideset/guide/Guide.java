/*
 * Holds one downloaded guide's id, product identifier, name and summary. GuideSet keeps lists of
 * these as JSON in shared preferences through Gson, which writes and reads the fields by their
 * names, so renaming a field stops stored guides from loading its value.
 */
package com.sydato.persistence.guideset.guide;

import android.content.Context;

import com.sydato.persistence.GuideBundle;
import com.sydato.persistence.GuideDatabase;
import com.sydato.persistence.guideset.GuideSet;

/**
 * A guide as downloaded on the device.
 */
public class Guide {

    private int guideId;
    private String productIdentifier;
    private String name;
    private GuideSummary summary;

    public Guide(int guideId, String productIdentifier, String name, GuideSummary summary) {
        this.guideId = guideId;
        this.productIdentifier = productIdentifier;
        this.name = name;
        this.summary = summary;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public String getName() {
        return name;
    }

    public GuideSummary getSummary() {
        return summary;
    }

    /**
     * The guide's files; null until the app has started (GuideSet.init).
     */
    public GuideBundle getBundle() {
        return GuideSet.getBundle(productIdentifier);
    }

    /**
     * Builds a new GuideDatabase for this guide on every call.
     */
    public GuideDatabase getDatabase(Context context) {
        return new GuideDatabase(context, this);
    }
}
