/*
 * Key-only entity for GUIDE_TOUR_STOP_IMAGE rows, adding no state beyond the inherited id.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP_IMAGE".
 */
public class GuideTourStopImage extends KeyOnlyEntity {

    public GuideTourStopImage() {
        this(null);
    }

    public GuideTourStopImage(Long id) {
        super(id);
    }

}
