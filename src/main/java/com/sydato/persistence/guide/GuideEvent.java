package com.sydato.persistence.guide;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * Entity mapped to table "GUIDE_EVENT". A session of the guide's schedule. Start and end are
 * stored as local date-times (ISO, e.g. 2024-05-01T09:00:00) in the guide's zone; initDates
 * places them in that zone and works out the user's (device) zoned times.
 */
public class GuideEvent {

    private Long id;
    private String name;
    private String description;
    private Boolean allDay;
    private String startTime;
    private String endTime;
    private String links;

    private transient DateTimeZone guideDateTimeZone;
    private transient DateTime userZonedStartTime;
    private transient DateTime userZonedEndTime;

    public GuideEvent() {
    }

    public GuideEvent(Long id, String name, String description, Boolean allDay, String startTime, String endTime) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.allDay = allDay;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The session's links: a JSON array of link categories, or null.
     */
    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    /**
     * Reads start and end as local times in the given guide zone (the device zone when null) and
     * keeps that zone for {@link #lockedGuideOrDefaultDateTimeZone()}.
     */
    public void initDates(DateTimeZone guideDateTimeZone) {
        this.guideDateTimeZone = guideDateTimeZone;
        DateTimeZone zone = guideDateTimeZone != null ? guideDateTimeZone : DateTimeZone.getDefault();
        userZonedStartTime = toUserZoned(startTime, zone);
        userZonedEndTime = toUserZoned(endTime, zone);
    }

    private static DateTime toUserZoned(String localTime, DateTimeZone zone) {
        if (localTime == null || localTime.isEmpty()) {
            return null;
        }
        return LocalDateTime.parse(localTime).toDateTime(zone).withZone(DateTimeZone.getDefault());
    }

    public DateTime getUserZonedStartTime() {
        return userZonedStartTime;
    }

    public DateTime getUserZonedEndTime() {
        return userZonedEndTime;
    }

    public LocalDateTime getUserZonedLocalStartTime() {
        return userZonedStartTime == null ? null : userZonedStartTime.toLocalDateTime();
    }

    public LocalDateTime getUserZonedLocalEndTime() {
        return userZonedEndTime == null ? null : userZonedEndTime.toLocalDateTime();
    }

    /**
     * The guide zone the dates were last initialised in; null before initDates or when it was
     * given no zone.
     */
    public DateTimeZone lockedGuideOrDefaultDateTimeZone() {
        return guideDateTimeZone;
    }

}
