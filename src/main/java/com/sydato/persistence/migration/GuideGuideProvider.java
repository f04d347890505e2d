package com.sydato.persistence.migration;

import com.sydato.persistence.guideset.guide.Guide;

/**
 * Hands a downloaded guide to code that works on "the guide" of a schedule item (alarms, My
 * Schedule).
 */
public class GuideGuideProvider {

    private final Guide guide;

    public GuideGuideProvider(Guide guide) {
        this.guide = guide;
    }

    public Guide getGuide() {
        return guide;
    }
}
