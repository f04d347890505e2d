package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI_LOCATION".
 */
public class GuidePoiLocation extends KeyOnlyEntity {

    public GuidePoiLocation() {
        this(null);
    }

    public GuidePoiLocation(Long id) {
        super(id);
    }

}
