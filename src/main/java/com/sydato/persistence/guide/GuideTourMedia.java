package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR_MEDIA".
 */
public class GuideTourMedia {

    private Long id;

    public GuideTourMedia() {
    }

    public GuideTourMedia(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
