/*
 * Key-only entity for GUIDE_TOUR_STOP_POINT; GuideTourStopPointDao.newEntity builds it through the
 * Long constructor.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP_POINT".
 */
public class GuideTourStopPoint extends KeyOnlyEntity {

    public GuideTourStopPoint() {
        this(null);
    }

    public GuideTourStopPoint(Long id) {
        super(id);
    }

}
