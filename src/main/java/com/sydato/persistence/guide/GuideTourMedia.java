package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_MEDIA".
 */
public class GuideTourMedia extends KeyOnlyEntity {

    public GuideTourMedia() {
        this(null);
    }

    public GuideTourMedia(Long id) {
        super(id);
    }

}
