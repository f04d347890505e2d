/*
 * Holds one row of MEETING_INVITATION as MeetingInvitationDao writes and reads it; every field may
 * be null, and a NULL column reads back as null.
 */
package com.sydato.persistence;

/**
 * Entity mapped to table "MEETING_INVITATION": a user's invitation to an ad hoc meeting, with its
 * status "Pending", "Accepted" or "Rejected".
 */
public class MeetingInvitation {

    /**
     * The status field is meant to hold one of these strings, but the class itself does not check
     * it.
     */
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_ACCEPTED = "Accepted";
    public static final String STATUS_REJECTED = "Rejected";

    /**
     * Stays null until the row is inserted, when MeetingInvitationDao sets it to the new row id.
     */
    private Long id;
    private Long meetingId;
    private Long userId;
    private String status;

    public MeetingInvitation() {
    }

    public MeetingInvitation(Long id, Long meetingId, Long userId, String status) {
        this.id = id;
        this.meetingId = meetingId;
        this.userId = userId;
        this.status = status;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
