/*
 * Key-only entity for GUIDE_GATED_FEATURE; both constructors hand a possibly null id to
 * KeyOnlyEntity.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_GATED_FEATURE".
 */
public class GuideGatedFeature extends KeyOnlyEntity {

    public GuideGatedFeature() {
        this(null);
    }

    public GuideGatedFeature(Long id) {
        super(id);
    }

}
