package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP_IMAGE".
 */
public class GuideTourStopImage {

    private Long id;

    public GuideTourStopImage() {
    }

    public GuideTourStopImage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
