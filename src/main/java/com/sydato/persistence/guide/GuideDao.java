/*
 * Maps Guide beans to the GUIDE table for greenDAO. The four columns keep one order across
 * Properties, createTable, bindValues (1-based positions) and readEntity (offsets from a start
 * index), so they must change together. The key is the _id column, written back into the entity
 * after each insert.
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
 * DAO for table "GUIDE".
 */
public class GuideDao extends AbstractDao<Guide, Long> {

    public static final String TABLENAME = "GUIDE";

    /**
     * Properties of entity Guide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column: index 0, primary-key flag true, column name "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductIdentifier = new Property(1, String.class, "productIdentifier", false, "PRODUCT_IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TimeZone = new Property(3, String.class, "timeZone", false, "TIME_ZONE");
    }

    public GuideDao(DaoConfig config) {
        super(config);
    }

    public GuideDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets DaoMaster.OpenHelper.onUpgrade create this table only when
        // an older database lacks it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike SURVEY_ANSWER, _id has no AUTOINCREMENT, so SQLite may reuse the id of a deleted
        // highest row; every other column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRODUCT_IDENTIFIER\" TEXT ," + // 1: productIdentifier
                "\"NAME\" TEXT ," + // 2: name
                "\"TIME_ZONE\" TEXT);"); // 3: timeZone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Guide entity) {
        // Every field is skipped when null, so clearing first keeps a reused statement from
        // carrying the last entity's values into those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts as NULL, and SQLite then assigns the rowid as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String productIdentifier = entity.getProductIdentifier();
        if (productIdentifier != null) {
            stmt.bindString(2, productIdentifier);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(4, timeZone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Guide entity) {
        // Adapts the raw Android statement to the shared overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Guide readEntity(Cursor cursor, int offset) {
        // The NULL check on _id keeps a missing key as null instead of the 0 that getLong would
        // return.
        Guide entity = new Guide( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // timeZone
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Guide entity, int offset) {
        // Same offsets as the constructor path, but refreshes an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeZone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Guide entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid returned by insert is the _id value, so this gives
        // the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Guide entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Guide entity) {
        // Needs a non-null entity; a null id means the guide is not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this table.
        return true;
    }

}
