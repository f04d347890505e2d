package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_LOCATION_METADATA".
 */
public class GuideLocationMetadata {

    private Long id;

    public GuideLocationMetadata() {
    }

    public GuideLocationMetadata(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
