package com.sydato.persistence.guide;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_TOUR_MEDIA_TRACK".
 */
public class GuideTourMediaTrackDao extends KeyOnlyDao<GuideTourMediaTrack> {

    public static final String TABLENAME = "GUIDE_TOUR_MEDIA_TRACK";

    /**
     * Properties of entity GuideTourMediaTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = ID;
    }

    public GuideTourMediaTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected GuideTourMediaTrack newEntity(Long id) {
        return new GuideTourMediaTrack(id);
    }

}
