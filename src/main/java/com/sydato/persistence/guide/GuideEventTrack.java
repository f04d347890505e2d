package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_EVENT_TRACK".
 */
public class GuideEventTrack extends KeyOnlyEntity {

    public GuideEventTrack() {
        this(null);
    }

    public GuideEventTrack(Long id) {
        super(id);
    }

}
