package com.sydato.persistence.guide;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_LOCATION_METADATA".
 */
public class GuideLocationMetadataDao extends KeyOnlyDao<GuideLocationMetadata> {

    public static final String TABLENAME = "GUIDE_LOCATION_METADATA";

    /**
     * Properties of entity GuideLocationMetadata.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = ID;
    }

    public GuideLocationMetadataDao(DaoConfig config, DaoSession daoSession) {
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
    protected GuideLocationMetadata newEntity(Long id) {
        return new GuideLocationMetadata(id);
    }

}
