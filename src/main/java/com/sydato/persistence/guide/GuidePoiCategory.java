package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_CATEGORY".
 */
public class GuidePoiCategory {

    private Long id;

    public GuidePoiCategory() {
    }

    public GuidePoiCategory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
