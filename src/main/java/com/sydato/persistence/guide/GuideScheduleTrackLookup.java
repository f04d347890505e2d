/*
 * Key-only entity for GUIDE_SCHEDULE_TRACK_LOOKUP rows; it adds no fields, so each row is just its
 * key.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_SCHEDULE_TRACK_LOOKUP".
 */
public class GuideScheduleTrackLookup extends KeyOnlyEntity {

    public GuideScheduleTrackLookup() {
        this(null);
    }

    public GuideScheduleTrackLookup(Long id) {
        super(id);
    }

}
