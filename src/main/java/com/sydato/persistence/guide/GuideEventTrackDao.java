/*
 * Maps GuideEventTrack objects to the GUIDE_EVENT_TRACK table through greenDAO's AbstractDao. It
 * creates and drops the table, turns entity fields into statement parameters on insert and update,
 * and turns cursor columns back into entities. Properties ordinals, CREATE TABLE columns, bind
 * indexes (1-based) and cursor offsets (0-based) all follow the order id, eventId, trackId. This
 * DAO keeps no DaoSession of its own and does not override attachEntity.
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
 * DAO for table "GUIDE_EVENT_TRACK".
 */
public class GuideEventTrackDao extends AbstractDao<GuideEventTrack, Long> {

    public static final String TABLENAME = "GUIDE_EVENT_TRACK";

    /**
     * Properties of entity GuideEventTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key, stored in the "_id" column; the other two columns are
         * plain INTEGERs.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property TrackId = new Property(2, Long.class, "trackId", false, "TRACK_ID");
    }

    public GuideEventTrackDao(DaoConfig config) {
        super(config);
    }

    public GuideEventTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the concatenation read CREATE TABLE IF NOT EXISTS
        // "GUIDE_EVENT_TRACK".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_EVENT_TRACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER ," + // 1: eventId
                "\"TRACK_ID\" INTEGER);"); // 2: trackId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_EVENT_TRACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideEventTrack entity) {
        // Clearing first makes any null field bind as SQL NULL instead of keeping the value bound
        // for an earlier entity on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id 1, eventId 2, trackId 3.
            stmt.bindLong(1, id);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }

        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(3, trackId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideEventTrack entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }


    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 3, the key is read from column 3, eventId from 4 and trackId from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideEventTrack readEntity(Cursor cursor, int offset) {
        GuideEventTrack entity = new GuideEventTrack( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // trackId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideEventTrack entity, int offset) {
        // Every field is reassigned, with null for NULL columns, so the entity ends up matching
        // the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTrackId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideEventTrack entity, long rowId) {
        // The rowid from the insert is written back as the id, since "_id" is SQLite's rowid
        // alias.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideEventTrack entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideEventTrack entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new key into the entity after an insert.
        return true;
    }

}
