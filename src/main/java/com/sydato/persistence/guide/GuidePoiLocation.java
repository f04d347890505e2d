package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_LOCATION".
 */
public class GuidePoiLocation {

    private Long id;

    public GuidePoiLocation() {
    }

    public GuidePoiLocation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
