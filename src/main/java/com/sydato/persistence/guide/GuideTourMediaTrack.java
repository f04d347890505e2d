package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_MEDIA_TRACK".
 */
public class GuideTourMediaTrack {

    private Long id;

    public GuideTourMediaTrack() {
    }

    public GuideTourMediaTrack(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
