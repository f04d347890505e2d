/*
 * Maps AdHocScheduleItem to and from its SQLite table for greenDAO's AbstractDao, which calls
 * these methods to insert, update, load and key entities. The column order fixed in Properties (0
 * to 9) is shared by createTable, the bind indexes and the cursor offsets. The bind indexes run 1
 * to 10 because SQL bindings count from 1. A column that is added or moved must therefore change
 * all of them together. Dates travel as epoch milliseconds, and the guest list travels as
 * comma-joined text through the one converter the DAO holds. Null fields bind nothing, which
 * leaves the column NULL, and they read back as null.
 */
package com.sydato.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "AD_HOC_SCHEDULE_ITEM".
 */
public class AdHocScheduleItemDao extends AbstractDao<AdHocScheduleItem, Long> {

    public static final String TABLENAME = "AD_HOC_SCHEDULE_ITEM";

    /**
     * Properties of entity AdHocScheduleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal matches the cursor offset used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeetingId = new Property(1, Long.class, "meetingId", false, "MEETING_ID");
        public final static Property GuideId = new Property(2, Long.class, "guideId", false, "GUIDE_ID");
        public final static Property OwnerId = new Property(3, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property StartTime = new Property(5, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property ExternalLink = new Property(8, String.class, "externalLink", false, "EXTERNAL_LINK");
        /**
         * Typed String rather than List because it describes the stored column, which holds the
         * converter's text.
         */
        public final static Property GuestList = new Property(9, String.class, "guestList", false, "GUEST_LIST");
    }

    /**
     * A single converter serves both the bind path and the read path; it keeps no state between
     * calls.
     */
    private final AdHocScheduleItem.GuestListConverter guestListConverter = new AdHocScheduleItem.GuestListConverter();

    public AdHocScheduleItemDao(DaoConfig config) {
        super(config);
    }

    public AdHocScheduleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert without an id gets
        // the next row id, which updateKeyAfterInsert copies back. The time columns are INTEGER
        // because they hold milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_HOC_SCHEDULE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY  ," + // 0: id
                "\"MEETING_ID\" INTEGER ," + // 1: meetingId
                "\"GUIDE_ID\" INTEGER ," + // 2: guideId
                "\"OWNER_ID\" INTEGER ," + // 3: ownerId
                "\"NAME\" TEXT ," + // 4: name
                "\"START_TIME\" INTEGER ," + // 5: startTime
                "\"END_TIME\" INTEGER ," + // 6: endTime
                "\"LOCATION\" TEXT ," + // 7: location
                "\"EXTERNAL_LINK\" TEXT ," + // 8: externalLink
                "\"GUEST_LIST\" TEXT);"); // 9: guestList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_HOC_SCHEDULE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdHocScheduleItem entity) {
        // Resets every slot to NULL first, so when the statement is reused, a field that is null
        // now cannot keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds nothing, so the slot stays NULL and SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(2, meetingId);
        }
        Long guideId = entity.getGuideId();
        if (guideId != null) {
            stmt.bindLong(3, guideId);
        }
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(4, ownerId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Bound as milliseconds since the epoch; for example, a Date one second after the
            // epoch binds 1000.
            stmt.bindLong(6, startTime.getTime());
        }
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        String externalLink = entity.getExternalLink();
        if (externalLink != null) {
            stmt.bindString(9, externalLink);
        }
        List<Long> guestList = entity.getGuestList();
        if (guestList != null) {
            // For example, guests [4, 17] bind the text "4,17", and an empty list binds "" rather
            // than NULL.
            stmt.bindString(10, guestListConverter.convertToDatabaseValue(guestList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdHocScheduleItem entity) {
        // The raw SQLiteStatement form wraps the statement and reuses the method above, so the
        // binding rules live in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdHocScheduleItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Each one is checked for NULL first, because getLong
        // on a NULL column would give 0 instead of null.
        AdHocScheduleItem entity = new AdHocScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // meetingId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // guideId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ownerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // startTime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // externalLink
            cursor.isNull(offset + 9) ? null : guestListConverter.convertToEntityProperty(cursor.getString(offset + 9)) // guestList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdHocScheduleItem entity, int offset) {
        // Fills an existing entity in place by the same rules as the constructor form, and
        // overwrites every field, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetingId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGuideId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOwnerId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExternalLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGuestList(cursor.isNull(offset + 9) ? null : guestListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(AdHocScheduleItem entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so the entity can be updated or
        // deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdHocScheduleItem entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdHocScheduleItem entity) {
        // Unlike getKey, this needs a non-null entity. It is true once an id is set, whether by an
        // insert or by a setter.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
