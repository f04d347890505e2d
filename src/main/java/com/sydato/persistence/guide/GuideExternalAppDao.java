package com.sydato.persistence.guide;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_EXTERNAL_APP".
 */
public class GuideExternalAppDao extends KeyOnlyDao<GuideExternalApp> {

    public static final String TABLENAME = "GUIDE_EXTERNAL_APP";

    /**
     * Properties of entity GuideExternalApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = ID;
    }

    public GuideExternalAppDao(DaoConfig config, DaoSession daoSession) {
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
    protected GuideExternalApp newEntity(Long id) {
        return new GuideExternalApp(id);
    }

}
