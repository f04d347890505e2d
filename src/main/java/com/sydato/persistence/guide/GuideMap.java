package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_MAP".
 */
public class GuideMap extends KeyOnlyEntity {

    public GuideMap() {
        this(null);
    }

    public GuideMap(Long id) {
        super(id);
    }

}
