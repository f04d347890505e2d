/*
 * Reads a guide's venues through the session it is given; getVenues loads every GuideVenue row in
 * that database, with no filter or ordering.
 */
package com.sydato.persistence;

import com.sydato.persistence.guide.DaoSession;
import com.sydato.persistence.guide.GuideVenue;

import java.util.List;

/**
 * The venues of a guide, from its database.
 */
public class VenuePersistence {

    private final DaoSession session;

    public VenuePersistence(DaoSession session) {
        this.session = session;
    }

    public List<GuideVenue> getVenues() {
        return session.getGuideVenueDao().loadAll();
    }
}
