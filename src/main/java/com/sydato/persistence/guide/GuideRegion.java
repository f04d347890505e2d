package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_REGION".
 */
public class GuideRegion extends KeyOnlyEntity {

    public GuideRegion() {
        this(null);
    }

    public GuideRegion(Long id) {
        super(id);
    }

}
