/*
 * Holds one GUIDE_EVENT_LOCATION row that links an event id to a location id, and loads the linked
 * GuideLocation on demand. It uses the DaoSession that GuideEventLocationDao hands over when it
 * attaches the entity. The cached location counts only while locationId still equals the key it
 * was loaded for, so changing locationId makes the next getLocation call reload.
 */
package com.sydato.persistence.guide;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "GUIDE_EVENT_LOCATION".
 */
public class GuideEventLocation {

    private Long id;
    private Long eventId;
    private Long locationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient GuideLocation location;
    /**
     * Key that the cached location was loaded for; it stays null until the first lookup.
     */
    private transient Long location__resolvedKey;

    public GuideEventLocation() {
    }

    public GuideEventLocation(Long id, Long eventId, Long locationId) {
        this.id = id;
        this.eventId = eventId;
        this.locationId = locationId;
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

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /** To-one relationship, resolved on first access. */
    public GuideLocation getLocation() {
        Long __key = this.locationId;
        // Reloads when nothing is cached or locationId has changed, e.g. location cached for 5 but
        // locationId now 9. A null locationId never passes this test, so with a null key every
        // call goes to the DAO again.
        if (location__resolvedKey == null || !location__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // An entity that GuideEventLocationDao has not yet attached has no session, so
            // resolution throws here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GuideLocationDao targetDao = daoSession.getGuideLocationDao();
            GuideLocation locationNew = targetDao.load(__key);
            // The location and its key are written together under the entity's lock, so they are
            // set as a pair.
            synchronized (this) {
                location = locationNew;
                location__resolvedKey = __key;
            }
        }
        return location;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
