package com.sydato.persistence.guide;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_POI_CATEGORY_LOOKUP".
 */
public class GuidePoiCategoryLookupDao extends KeyOnlyDao<GuidePoiCategoryLookup> {

    public static final String TABLENAME = "GUIDE_POI_CATEGORY_LOOKUP";

    /**
     * Properties of entity GuidePoiCategoryLookup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = ID;
    }

    public GuidePoiCategoryLookupDao(DaoConfig config, DaoSession daoSession) {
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
    protected GuidePoiCategoryLookup newEntity(Long id) {
        return new GuidePoiCategoryLookup(id);
    }

}
