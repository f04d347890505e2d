package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_CATEGORY".
 */
public class GuidePoiCategory extends KeyOnlyEntity {

    public GuidePoiCategory() {
        this(null);
    }

    public GuidePoiCategory(Long id) {
        super(id);
    }

}
