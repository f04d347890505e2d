/*
 * Holds one schedule row as mutable public fields, which the builder of the list assigns directly
 * and the renderer reads through getters. Only guideEvent also has a setter. Nothing is checked or
 * defaulted, so any object field may be null and any flag false unless the builder set it. Two
 * getters differ from their fields' names: isMeetingInvitation reads invitationPending and
 * getMeetingInvitation reads invitation. The two are independent fields that are not kept in step
 * with each other.
 */
package com.sydato.android.model;

import com.sydato.persistence.AdHocScheduleItem;
import com.sydato.persistence.MeetingInvitation;
import com.sydato.persistence.guide.GuideEvent;

import java.util.Date;
import java.util.List;

/**
 * One row of a day's schedule list: a session of the guide, or an ad hoc meeting (the person's
 * own, or one they are invited to), with the texts and flags the row shows. Rows of one header
 * (headerId, e.g. the start hour) form a section.
 */
public class ScheduleRowData {

    public long eventId;
    public long headerId;
    public long guideId;
    public GuideEvent guideEvent;
    public boolean allowAdd;
    public EventLimitedData eventLimitedData;
    public String eventTitleString;
    public String eventStartTimeString;
    public String eventEndTimeString;
    public String headerTextString;
    public String locationText;
    /**
     * Stored and returned by reference, so a reader that changes the list changes this row.
     */
    public List<String> trackColorsList;
    public boolean adHocEvent;
    public boolean invitationPending;
    public MeetingInvitation invitation;
    public AdHocScheduleItem adHocScheduleItem;
    public boolean presetSchedule;
    public boolean allDay;
    public boolean lastDayOfMultiDay;
    /**
     * java.util.Date is mutable and is returned as is, so changing a returned date changes the
     * row.
     */
    public Date startDate;
    public Date endDate;

    public long getEventId() {
        return eventId;
    }

    public long getHeaderId() {
        return headerId;
    }

    public long getGuideId() {
        return guideId;
    }

    public GuideEvent getGuideEvent() {
        return guideEvent;
    }

    /**
     * The only setter; every other field is assigned directly.
     */
    public void setGuideEvent(GuideEvent guideEvent) {
        this.guideEvent = guideEvent;
    }

    public boolean getAllowAdd() {
        return allowAdd;
    }

    public EventLimitedData getEventLimitedData() {
        return eventLimitedData;
    }

    public String getEventTitleString() {
        return eventTitleString;
    }

    public String getEventStartTimeString() {
        return eventStartTimeString;
    }

    public String getEventEndTimeString() {
        return eventEndTimeString;
    }

    public String getHeaderTextString() {
        return headerTextString;
    }

    public String getLocationText() {
        return locationText;
    }

    public List<String> getTrackColorsList() {
        return trackColorsList;
    }

    public boolean isAdHocEvent() {
        return adHocEvent;
    }

    /**
     * Returns invitationPending; the invitation object itself comes from getMeetingInvitation, and
     * nothing ties the two together.
     */
    public boolean isMeetingInvitation() {
        return invitationPending;
    }

    public MeetingInvitation getMeetingInvitation() {
        return invitation;
    }

    public AdHocScheduleItem getAdHocScheduleItem() {
        return adHocScheduleItem;
    }

    public boolean isPresetSchedule() {
        return presetSchedule;
    }

    public boolean getAllDay() {
        return allDay;
    }

    public boolean getLastDayOfMultiDay() {
        return lastDayOfMultiDay;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
