/*
 * Key-only entity for GUIDE_LOCATION_METADATA; both constructors pass a possibly null id on to
 * KeyOnlyEntity.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_LOCATION_METADATA".
 */
public class GuideLocationMetadata extends KeyOnlyEntity {

    public GuideLocationMetadata() {
        this(null);
    }

    public GuideLocationMetadata(Long id) {
        super(id);
    }

}
