package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI".
 */
public class GuidePoi {

    private Long id;

    public GuidePoi() {
    }

    public GuidePoi(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
