/*
 * Implements greenDAO's AbstractDao once for every table whose only column is an "_id" INTEGER
 * PRIMARY KEY. Subclasses pass their table name to the static createTable and dropTable helpers
 * and supply newEntity, which readEntity calls with the key read from the cursor; binding, key
 * reading and key write-back after insert are shared.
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
 * DAO for a table of a key-only entity: one "_id" column. Each subclass names its table and
 * keeps a nested Properties class, which greenDAO's DaoConfig looks up by the DAO's name.
 */
public abstract class KeyOnlyDao<T extends KeyOnlyEntity> extends AbstractDao<T, Long> {

    /**
     * Ordinal 0 ties this key to cursor offset+0 and bind slot 1.
     */
    public final static Property ID = new Property(0, Long.class, "id", true, "_id");

    protected KeyOnlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Receives the key from readKey, which is null when the _id column is NULL.
     */
    protected abstract T newEntity(Long id);

    /** Creates the table. */
    protected static void createTable(Database db, boolean ifNotExists, String table) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each subclass shown passes its TABLENAME constant, which is spliced into the SQL between
        // double quotes.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the table. */
    protected static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Only slot 1 exists; clearing it first keeps a null id unbound so SQLite assigns the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Reusing readKey gives both readEntity overloads the same null handling as key lookups.
        return newEntity(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
