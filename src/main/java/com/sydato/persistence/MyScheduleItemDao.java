/*
 * Maps MyScheduleItem objects to rows of MY_SCHEDULE_ITEM for greenDAO. Apart from the key, every
 * column is NOT NULL and backed by a primitive field. Each of them is therefore always bound on
 * write and read without a null check, and the boolean preset is stored as an integer. The column
 * order in createTable, Properties, bindValues and readEntity must match.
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
 * DAO for table "MY_SCHEDULE_ITEM".
 */
public class MyScheduleItemDao extends AbstractDao<MyScheduleItem, Long> {

    public static final String TABLENAME = "MY_SCHEDULE_ITEM";

    /**
     * Properties of entity MyScheduleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The type is primitive long.class: the field cannot hold null, which matches the NOT NULL
         * column.
         */
        public final static Property GuideId = new Property(1, long.class, "guideId", false, "GUIDE_ID");
        public final static Property EventId = new Property(2, long.class, "eventId", false, "EVENT_ID");
        public final static Property Reminder = new Property(3, int.class, "reminder", false, "REMINDER");
        public final static Property Preset = new Property(4, boolean.class, "preset", false, "PRESET");
    }

    public MyScheduleItemDao(DaoConfig config) {
        super(config);
    }

    public MyScheduleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GUIDE_ID and EVENT_ID have no unique key or index, so the table itself accepts the same
        // event twice for one guide.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_SCHEDULE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GUIDE_ID\" INTEGER NOT NULL ," + // 1: guideId
                "\"EVENT_ID\" INTEGER NOT NULL ," + // 2: eventId
                "\"REMINDER\" INTEGER NOT NULL ," + // 3: reminder
                "\"PRESET\" INTEGER NOT NULL );"); // 4: preset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_SCHEDULE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyScheduleItem entity) {
        // Clearing first leaves the id unbound when it is null, so SQLite assigns a new row id on
        // insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each primitive is bound even when it is 0; for example, reminder 0 is stored as 0 and
        // reads back as no reminder.
        stmt.bindLong(2, entity.getGuideId());
        stmt.bindLong(3, entity.getEventId());
        stmt.bindLong(4, entity.getReminder());
        // A preset of true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getPreset() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyScheduleItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyScheduleItem readEntity(Cursor cursor, int offset) {
        // getLong and getInt are called with no null check because the columns are NOT NULL; only
        // _id can be null. preset is read as a short, and any nonzero value, not only 1, gives
        // true.
        MyScheduleItem entity = new MyScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // guideId
            cursor.getLong(offset + 2), // eventId
            cursor.getInt(offset + 3), // reminder
            cursor.getShort(offset + 4) != 0 // preset
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyScheduleItem entity, int offset) {
        // Fills an existing object in place, as greenDAO does when it refreshes an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuideId(cursor.getLong(offset + 1));
        entity.setEventId(cursor.getLong(offset + 2));
        entity.setReminder(cursor.getInt(offset + 3));
        entity.setPreset(cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(MyScheduleItem entity, long rowId) {
        // Gives a newly inserted item the row id SQLite picked, so a later update or delete finds
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyScheduleItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyScheduleItem entity) {
        // greenDAO's save() updates the row when this is true and inserts otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
