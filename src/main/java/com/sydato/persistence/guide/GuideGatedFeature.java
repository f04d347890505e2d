package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_GATED_FEATURE".
 */
public class GuideGatedFeature {

    private Long id;

    public GuideGatedFeature() {
    }

    public GuideGatedFeature(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
