package com.sydato.persistence.guideset.guide;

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
}
