/*
 * Maps GuideLocation objects to the GUIDE_LOCATION table for greenDAO's AbstractDao, and is the
 * DAO that GuideEventLocation uses through its session to load a linked location by key. It
 * creates and drops the table, binds the id as a long and name and description as strings, and
 * reads them back from cursor columns. The column order id, name, description is shared by
 * Properties, CREATE TABLE, the 1-based bind indexes and the 0-based cursor offsets.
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
 * DAO for table "GUIDE_LOCATION".
 */
public class GuideLocationDao extends AbstractDao<GuideLocation, Long> {

    public static final String TABLENAME = "GUIDE_LOCATION";

    /**
     * Properties of entity GuideLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key; name and description are stored as TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }

    public GuideLocationDao(DaoConfig config) {
        super(config);
    }

    public GuideLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // name and description are nullable TEXT columns, so a location may have neither.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"DESCRIPTION\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideLocation entity) {
        // Clearing first means a null name or description binds as SQL NULL rather than a string
        // left from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // Strings go to positions 2 and 3; position 1 is the id.
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideLocation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0; e.g. with offset 6, column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideLocation readEntity(Cursor cursor, int offset) {
        GuideLocation entity = new GuideLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideLocation entity, int offset) {
        // Refreshes all three fields in place, setting null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideLocation entity, long rowId) {
        // The insert's rowid becomes the id, because "_id" is an alias for the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideLocation entity) {
        // Needs a non-null entity; getKey instead returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao that it may store the generated key into the entity.
        return true;
    }

}
