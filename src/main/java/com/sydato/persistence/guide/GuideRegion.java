package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_REGION".
 */
public class GuideRegion {

    private Long id;

    public GuideRegion() {
    }

    public GuideRegion(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
