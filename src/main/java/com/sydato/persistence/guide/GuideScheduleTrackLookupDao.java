package com.sydato.persistence.guide;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_SCHEDULE_TRACK_LOOKUP".
 */
public class GuideScheduleTrackLookupDao extends KeyOnlyDao<GuideScheduleTrackLookup> {

    public static final String TABLENAME = "GUIDE_SCHEDULE_TRACK_LOOKUP";

    /**
     * Properties of entity GuideScheduleTrackLookup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = ID;
    }

    public GuideScheduleTrackLookupDao(DaoConfig config, DaoSession daoSession) {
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
    protected GuideScheduleTrackLookup newEntity(Long id) {
        return new GuideScheduleTrackLookup(id);
    }

}
