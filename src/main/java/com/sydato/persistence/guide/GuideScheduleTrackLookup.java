package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_SCHEDULE_TRACK_LOOKUP".
 */
public class GuideScheduleTrackLookup {

    private Long id;

    public GuideScheduleTrackLookup() {
    }

    public GuideScheduleTrackLookup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
