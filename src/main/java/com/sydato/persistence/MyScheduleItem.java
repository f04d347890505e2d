package com.sydato.persistence;

/**
 * Entity mapped to table "MY_SCHEDULE_ITEM" of the app database: a session of a guide that the
 * person put in My Schedule, with the reminder chosen for it (milliseconds before its start, 0
 * for none). Preset items are put there by the guide's organiser and cannot be removed.
 */
public class MyScheduleItem {

    private Long id;
    private long guideId;
    private long eventId;
    private int reminder;
    private boolean preset;

    public MyScheduleItem() {
    }

    public MyScheduleItem(Long id, long guideId, long eventId, int reminder, boolean preset) {
        this.id = id;
        this.guideId = guideId;
        this.eventId = eventId;
        this.reminder = reminder;
        this.preset = preset;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGuideId() {
        return guideId;
    }

    public void setGuideId(long guideId) {
        this.guideId = guideId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public boolean getPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }
}
