/*
 * Maps GuideVenue objects onto the two-column GUIDE_VENUE table for greenDAO's AbstractDao: _id as
 * INTEGER PRIMARY KEY and ADDRESS as TEXT. bindValues fills statement slots 1 and 2, readKey and
 * both readEntity overloads read cursor columns offset and offset+1, and updateKeyAfterInsert puts
 * the assigned row id into the entity.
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
 * DAO for table "GUIDE_VENUE".
 */
public class GuideVenueDao extends AbstractDao<GuideVenue, Long> {

    public static final String TABLENAME = "GUIDE_VENUE";

    /**
     * Properties of entity GuideVenue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the cursor offsets in
         * readEntity; a new column would need the next ordinal everywhere.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
    }

    public GuideVenueDao(DaoConfig config) {
        super(config);
    }

    public GuideVenueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_VENUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADDRESS\" TEXT);"); // 1: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_VENUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideVenue entity) {
        // Clears slots left from a previous venue, so a null address is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 unbound on a null id lets SQLite assign the key on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideVenue entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, for instance, the key comes from column 2 and the address from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideVenue readEntity(Cursor cursor, int offset) {
        GuideVenue entity = new GuideVenue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideVenue entity, int offset) {
        // Overwrites every field of the given venue, setting id and address back to null when
        // their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideVenue entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideVenue entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideVenue entity) {
        // Returns false for a venue whose id is still null, as after the no-argument constructor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
