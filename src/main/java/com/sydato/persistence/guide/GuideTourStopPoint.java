package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP_POINT".
 */
public class GuideTourStopPoint {

    private Long id;

    public GuideTourStopPoint() {
    }

    public GuideTourStopPoint(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
