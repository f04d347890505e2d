/*
 * Maps GuideSponsor objects to rows of the GUIDE_SPONSOR table through greenDAO's AbstractDao.
 * bindValues writes id, url and image into statement slots 1 to 3, while readKey and both
 * readEntity overloads read them back from cursor columns offset to offset+2. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, which getKey and hasKey then report.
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
 * DAO for table "GUIDE_SPONSOR".
 */
public class GuideSponsorDao extends AbstractDao<GuideSponsor, Long> {

    public static final String TABLENAME = "GUIDE_SPONSOR";

    /**
     * Properties of entity GuideSponsor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0, 1 and 2 must match both the column order in createTable and the cursor
         * offsets used by readEntity; reordering one without the others mixes up fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
    }

    public GuideSponsorDao(DaoConfig config) {
        super(config);
    }

    public GuideSponsorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_SPONSOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT ," + // 1: url
                "\"IMAGE\" TEXT);"); // 2: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_SPONSOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideSponsor entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // then stays unbound and is written as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and SQLite gives an INTEGER PRIMARY KEY column a fresh row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideSponsor entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read a sponsor whose columns start partway through a
        // joined row, e.g. offset 4 reads the id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideSponsor readEntity(Cursor cursor, int offset) {
        GuideSponsor entity = new GuideSponsor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideSponsor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideSponsor entity, long rowId) {
        // rowId is the key SQLite assigned, so the entity's id is filled in even when it was null
        // before the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideSponsor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideSponsor entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
