/*
 * Holds one row of the ad hoc meeting table as a plain object that AdHocScheduleItemDao fills from
 * the database and writes back. Every field is a boxed or reference type, so any column can be
 * null. The no-argument and all-fields constructors let the DAO build an item either way. The
 * nested converter turns the list of guest ids into one text column and back.
 */
package com.sydato.persistence;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "AD_HOC_SCHEDULE_ITEM": an ad hoc meeting in a guide, made by its owner
 * (ownerId) with the guests in guestList (user ids); meetingId is its id on the server. The
 * location is stored as text.
 */
public class AdHocScheduleItem {

    /**
     * Local row key. It stays null until the first insert, when the DAO sets it from the new row
     * id.
     */
    private Long id;
    private Long meetingId;
    private Long guideId;
    private Long ownerId;
    private String name;
    /**
     * The DAO stores both times as epoch milliseconds, and a null time stays null.
     */
    private java.util.Date startTime;
    private java.util.Date endTime;
    private String location;
    private String externalLink;
    /**
     * Kept in the GUEST_LIST text column through GuestListConverter.
     */
    private List<Long> guestList;

    public AdHocScheduleItem() {
    }

    public AdHocScheduleItem(Long id, Long meetingId, Long guideId, Long ownerId, String name, java.util.Date startTime, java.util.Date endTime, String location, String externalLink, List<Long> guestList) {
        this.id = id;
        this.meetingId = meetingId;
        this.guideId = guideId;
        this.ownerId = ownerId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.externalLink = externalLink;
        this.guestList = guestList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public Long getGuideId() {
        return guideId;
    }

    public void setGuideId(Long guideId) {
        this.guideId = guideId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public List<Long> getGuestList() {
        return guestList;
    }

    public void setGuestList(List<Long> guestList) {
        this.guestList = guestList;
    }

    /**
     * Stores the guest list as comma-separated user ids.
     */
    public static class GuestListConverter implements PropertyConverter<List<Long>, String> {
        @Override
        public List<Long> convertToEntityProperty(String databaseValue) {
            List<Long> ids = new ArrayList<>();
            // An empty or null column gives an empty list, never null.
            if (!TextUtils.isEmpty(databaseValue)) {
                for (String id : databaseValue.split(",")) {
                    // Each piece must be a plain decimal id: "4,17,9" gives [4, 17, 9]. A piece
                    // with a space, such as " 17", throws NumberFormatException because nothing is
                    // trimmed.
                    ids.add(Long.valueOf(id));
                }
            }
            return ids;
        }

        @Override
        public String convertToDatabaseValue(List<Long> entityProperty) {
            // Joins with bare commas, which is what the read side splits on. An empty list gives
            // "", and that reads back as an empty list. The list must not be null; for a null list
            // the DAO binds nothing instead of calling this.
            return TextUtils.join(",", entityProperty);
        }
    }

}
