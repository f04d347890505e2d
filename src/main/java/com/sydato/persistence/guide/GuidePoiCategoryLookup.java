/*
 * Key-only entity for GUIDE_POI_CATEGORY_LOOKUP; both constructors pass a possibly null id to
 * KeyOnlyEntity.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_CATEGORY_LOOKUP".
 */
public class GuidePoiCategoryLookup extends KeyOnlyEntity {

    public GuidePoiCategoryLookup() {
        this(null);
    }

    public GuidePoiCategoryLookup(Long id) {
        super(id);
    }

}
