package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_VENUE".
 */
public class GuideVenue {

    private Long id;

    public GuideVenue() {
    }

    public GuideVenue(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
