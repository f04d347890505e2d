/*
 * Ties the app database file to its four DAO types. OpenHelper opens the file and builds every
 * table on first creation; the constructor registers each DAO class, giving the master one
 * DaoConfig per table, and newSession hands those configs to a new DaoSession built on the same
 * Database.
 */
package com.sydato.persistence;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: creates its tables and its DaoSessions. Each entity type is
 * listed in createAllTables and registered in the constructor.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes an existing database file go through onUpgrade
     * the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AdHocScheduleItemDao.createTable(db, ifNotExists);
        MeetingInvitationDao.createTable(db, ifNotExists);
        SurveyAnswerDao.createTable(db, ifNotExists);
        MyScheduleItemDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdHocScheduleItemDao.class);
        registerDaoClass(MeetingInvitationDao.class);
        registerDaoClass(SurveyAnswerDao.class);
        registerDaoClass(MyScheduleItemDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF NOT EXISTS keeps every table already present, rows included, and adds only the
            // missing ones; a column change to an existing table is not applied by this call.
            createAllTables(db, true);
        }
    }
}
