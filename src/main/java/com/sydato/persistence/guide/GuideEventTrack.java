/*
 * Plain holder for a GUIDE_EVENT_TRACK row, read and written by GuideEventTrackDao. All three
 * fields are nullable Longs, and a null id before insert is replaced by the row id that SQLite
 * assigns.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_EVENT_TRACK": a session (eventId) belongs to a track (trackId).
 */
public class GuideEventTrack {

    private Long id;
    private Long eventId;
    private Long trackId;

    public GuideEventTrack() {
    }

    /**
     * The argument order matches the table's column order, which GuideEventTrackDao.readEntity
     * relies on.
     */
    public GuideEventTrack(Long id, Long eventId, Long trackId) {
        this.id = id;
        this.eventId = eventId;
        this.trackId = trackId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getTrackId() {
        return trackId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

}
