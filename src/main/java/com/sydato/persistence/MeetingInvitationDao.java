/*
 * Maps MeetingInvitation objects to rows of MEETING_INVITATION for greenDAO. Each Property's
 * ordinal is its column's position. bindValues writes a field to bind index ordinal + 1, and
 * readKey and both readEntity methods read it at cursor offset + ordinal. The table, Properties,
 * binding and reading must therefore keep one column order.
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

/**
 * DAO for table "MEETING_INVITATION".
 */
public class MeetingInvitationDao extends AbstractDao<MeetingInvitation, Long> {

    public static final String TABLENAME = "MEETING_INVITATION";

    /**
     * Properties of entity MeetingInvitation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column _id, an INTEGER PRIMARY KEY, is SQLite's row id and the key of this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeetingId = new Property(1, Long.class, "meetingId", false, "MEETING_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    public MeetingInvitationDao(DaoConfig config) {
        super(config);
    }

    public MeetingInvitationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_INVITATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEETING_ID\" INTEGER," + // 1: meetingId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"STATUS\" TEXT);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_INVITATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingInvitation entity) {
        // Statements are reused across entities; clearing them first means a null field goes in as
        // NULL rather than as the value bound for the entity before.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id lets SQLite pick the row id itself, normally one above the largest in use.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(2, meetingId);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingInvitation entity) {
        // Wraps the Android statement so both statement kinds share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MeetingInvitation readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column of _id; the other columns follow in Properties order.
        MeetingInvitation entity = new MeetingInvitation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // meetingId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetingInvitation entity, int offset) {
        // Fills an existing object in place, as greenDAO does when it refreshes an entity from its
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetingId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeetingInvitation entity, long rowId) {
        // Called after an insert to store the row id SQLite gave, so a new invitation's id changes
        // from null to, say, 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetingInvitation entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingInvitation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write keys back and refresh objects in place through the methods
        // above.
        return true;
    }

}
