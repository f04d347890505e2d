/*
 * Maps GuideEventLocation objects to the GUIDE_EVENT_LOCATION table for greenDAO's AbstractDao. It
 * creates and drops the table, binds entity fields to statement parameters when writing, and
 * rebuilds entities from cursor columns when reading. The column order is shared by the Properties
 * ordinals, the CREATE TABLE column list, the 1-based bind indexes and the 0-based cursor offsets,
 * so all four must change together. Attaching an entity passes it this DAO's DaoSession, which
 * lets the entity load its location relation.
 */
package com.sydato.persistence.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_EVENT_LOCATION".
 */
public class GuideEventLocationDao extends AbstractDao<GuideEventLocation, Long> {

    public static final String TABLENAME = "GUIDE_EVENT_LOCATION";

    /**
     * Properties of entity GuideEventLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position; the id maps to the "_id" column, and true marks it
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property LocationId = new Property(2, Long.class, "locationId", false, "LOCATION_ID");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attached entities then cannot resolve their location.
     */
    private DaoSession daoSession;

    public GuideEventLocationDao(DaoConfig config) {
        super(config);
    }

    public GuideEventLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns are nullable INTEGERs to match the Long fields; "_id" declared as INTEGER
        // PRIMARY KEY is SQLite's alias for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_EVENT_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER ," + // 1: eventId
                "\"LOCATION_ID\" INTEGER);"); // 2: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_EVENT_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideEventLocation entity) {
        // The statement can be reused for several entities, so clearing first makes each null
        // field go in as SQL NULL rather than a value left over from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(3, locationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideEventLocation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GuideEventLocation entity) {
        super.attachEntity(entity);
        // Passes in the session that GuideEventLocation.getLocation needs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset+0; e.g. when the row's columns start at offset 4, the id is read
        // from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideEventLocation readEntity(Cursor cursor, int offset) {
        GuideEventLocation entity = new GuideEventLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // locationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideEventLocation entity, int offset) {
        // Overwrites every field and sets null where a column is NULL, so nothing from the
        // entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideEventLocation entity, long rowId) {
        // Because "_id" aliases the rowid, the rowid returned by the insert becomes the entity's
        // id; an entity inserted with a null id comes back with, say, id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideEventLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideEventLocation entity) {
        // Unlike getKey, this reads from the entity directly and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
