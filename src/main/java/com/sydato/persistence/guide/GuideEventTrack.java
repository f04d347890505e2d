package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_EVENT_TRACK".
 */
public class GuideEventTrack {

    private Long id;

    public GuideEventTrack() {
    }

    public GuideEventTrack(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
