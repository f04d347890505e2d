package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR".
 */
public class GuideTour extends KeyOnlyEntity {

    public GuideTour() {
        this(null);
    }

    public GuideTour(Long id) {
        super(id);
    }

}
