package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_STOP".
 */
public class GuideTourStop {

    private Long id;

    public GuideTourStop() {
    }

    public GuideTourStop(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
