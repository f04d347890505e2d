package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP".
 */
public class GuideTourStop extends KeyOnlyEntity {

    public GuideTourStop() {
        this(null);
    }

    public GuideTourStop(Long id) {
        super(id);
    }

}
