package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_CATEGORY_LOOKUP".
 */
public class GuidePoiCategoryLookup {

    private Long id;

    public GuidePoiCategoryLookup() {
    }

    public GuidePoiCategoryLookup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
