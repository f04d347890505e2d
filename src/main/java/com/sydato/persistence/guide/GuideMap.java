package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_MAP".
 */
public class GuideMap {

    private Long id;

    public GuideMap() {
    }

    public GuideMap(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
