/*
 * Maps GuideEvent beans to the GUIDE_EVENT table for greenDAO, with seven columns in one order
 * shared by Properties, createTable, bindValues and readEntity. The Boolean allDay is stored as
 * INTEGER 1 or 0, and NULL stays null both ways, so all three states survive a round trip. Links
 * is not a constructor argument, so both read paths set it through setLinks. The zoned times are
 * transient and not stored, so an event read here has none until initDates is called on it.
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
 * DAO for table "GUIDE_EVENT".
 */
public class GuideEventDao extends AbstractDao<GuideEvent, Long> {

    public static final String TABLENAME = "GUIDE_EVENT";

    /**
     * Properties of entity GuideEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column at index 0, named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Declared Boolean.class so a missing value reads as null, not false.
         */
        public final static Property AllDay = new Property(3, Boolean.class, "allDay", false, "ALL_DAY");
        /**
         * Start and end stay text local date-times, parsed later by GuideEvent.initDates.
         */
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property Links = new Property(6, String.class, "links", false, "LINKS");
    }

    public GuideEventDao(DaoConfig config) {
        super(config);
    }

    public GuideEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster's upgrade path uses the IF NOT EXISTS form to add this table only to guide
        // databases that lack it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LINKS is the last column, matching index 6 in Properties and bind position 7.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"ALL_DAY\" INTEGER ," + // 3: allDay
                "\"START_TIME\" TEXT ," + // 4: startTime
                "\"END_TIME\" TEXT ," + // 5: endTime
                "\"LINKS\" TEXT);"); // 6: links
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideEvent entity) {
        // Clearing first makes skipped null fields go in as NULL instead of the previous entity's
        // value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Boolean allDay = entity.getAllDay();
        if (allDay != null) {
            // true becomes 1 and false 0; the read paths turn any non-zero value back into true,
            // so a stored 1 reads as true and 0 as false.
            stmt.bindLong(4, allDay ? 1L: 0L);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String links = entity.getLinks();
        if (links != null) {
            // Bind positions are one more than the Properties index, so index 6, LINKS, binds at
            // 7.
            stmt.bindString(7, links);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideEvent entity) {
        // Adapts the raw Android statement to the shared overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideEvent readEntity(Cursor cursor, int offset) {
        // The constructor takes only six values, so links is read separately just after it.
        GuideEvent entity = new GuideEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // allDay
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // endTime
        );
        // Without this call, events loaded through this path would have null links even when the
        // column holds a value.
        entity.setLinks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideEvent entity, int offset) {
        // Refreshes an existing instance; unlike the constructor path, links is set together with
        // the other columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Reads the INTEGER column with getShort; comparing with 0 gives false only for a stored
        // 0.
        entity.setAllDay(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLinks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(GuideEvent entity, long rowId) {
        // In a table keyed by INTEGER PRIMARY KEY the rowid equals _id, so the entity now holds
        // its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideEvent entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideEvent entity) {
        // Needs a non-null entity; a null id means the event is not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this table.
        return true;
    }

}
