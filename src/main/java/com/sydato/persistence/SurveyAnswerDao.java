/*
 * Maps SurveyAnswer beans to the SURVEY_ANSWER table for greenDAO. The Properties indexes, the
 * column order in createTable, the 1-based positions in bindValues and the cursor offsets in
 * readEntity all follow one seven-column order (id, survey id, content type, object id, question
 * uuid, answer, choice ids), so a column added or moved must change in all four together. The key
 * is the autoincrement _id, which is copied back into the entity after each insert.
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
 * DAO for table "SURVEY_ANSWER".
 */
public class SurveyAnswerDao extends AbstractDao<SurveyAnswer, Long> {

    public static final String TABLENAME = "SURVEY_ANSWER";

    /**
     * Properties of entity SurveyAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the primary-key flag make this the key column; its column is named "_id",
         * while the others use upper-case names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SurveyId = new Property(1, int.class, "surveyId", false, "SURVEY_ID");
        public final static Property ContentType = new Property(2, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ObjectId = new Property(3, int.class, "objectId", false, "OBJECT_ID");
        public final static Property QuestionUuid = new Property(4, String.class, "questionUuid", false, "QUESTION_UUID");
        public final static Property Answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property ChoiceIds = new Property(6, String.class, "choiceIds", false, "CHOICE_IDS");
    }

    public SurveyAnswerDao(DaoConfig config) {
        super(config);
    }

    public SurveyAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run
        // against a database that already has it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing a deleted row's id; SURVEY_ID and OBJECT_ID are
        // NOT NULL, matching the int fields, which cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"SURVEY_ANSWER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SURVEY_ID\" INTEGER NOT NULL ," +
                "\"CONTENT_TYPE\" TEXT," +
                "\"OBJECT_ID\" INTEGER NOT NULL ," +
                "\"QUESTION_UUID\" TEXT," +
                "\"ANSWER\" TEXT," +
                "\"CHOICE_IDS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SURVEY_ANSWER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyAnswer entity) {
        // Null fields are skipped, not bound, so clearing first is what makes them go in as NULL;
        // without it a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound and goes in as NULL, which lets SQLite assign the next key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The two ints are always bound; positions are 1-based, so Properties index 1 is bind
        // position 2.
        stmt.bindLong(2, entity.getSurveyId());
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
        stmt.bindLong(4, entity.getObjectId());
        String questionUuid = entity.getQuestionUuid();
        if (questionUuid != null) {
            stmt.bindString(5, questionUuid);
        }
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
        String choiceIds = entity.getChoiceIds();
        if (choiceIds != null) {
            stmt.bindString(7, choiceIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyAnswer entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query may put other
        // columns first; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SurveyAnswer readEntity(Cursor cursor, int offset) {
        // The two integer columns are read without a NULL check because the schema forbids NULL
        // there; text columns turn NULL back into null.
        return new SurveyAnswer(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, SurveyAnswer entity, int offset) {
        // Refreshes an existing instance in place instead of building one, reading the same
        // offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSurveyId(cursor.getInt(offset + 1));
        entity.setContentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectId(cursor.getInt(offset + 3));
        entity.setQuestionUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChoiceIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(SurveyAnswer entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid returned by insert is the _id itself, so the
        // entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SurveyAnswer entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SurveyAnswer entity) {
        // Needs a non-null entity; an entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table, not only insert and
        // delete them.
        return true;
    }
}
