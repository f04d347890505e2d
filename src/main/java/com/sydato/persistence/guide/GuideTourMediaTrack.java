/*
 * Key-only entity for GUIDE_TOUR_MEDIA_TRACK; the no-argument constructor leaves its id null.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_MEDIA_TRACK".
 */
public class GuideTourMediaTrack extends KeyOnlyEntity {

    public GuideTourMediaTrack() {
        this(null);
    }

    public GuideTourMediaTrack(Long id) {
        super(id);
    }

}
