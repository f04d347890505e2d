package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TOUR".
 */
public class GuideTour {

    private Long id;

    public GuideTour() {
    }

    public GuideTour(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
