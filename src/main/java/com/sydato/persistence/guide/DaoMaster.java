/*
 * Builds and opens a guide's database schema for greenDAO. The static createAllTables and
 * dropAllTables run each guide DAO's DDL in one fixed order, and the constructor registers the
 * same DAO classes so that every session from newSession gets a config for each table. OpenHelper
 * ties these to Android's open lifecycle: onCreate makes all tables fresh, while onUpgrade creates
 * any that are missing and then runs a SQL migration script read from a raw resource.
 * SCHEMA_VERSION is what the helper checks the stored version against to choose between the two.
 */
package com.sydato.persistence.guide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydato.android.migration.MigrationDbUtils;
import com.sydato.persistence.R;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Master of a guide's database: creates its tables and its DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends every existing guide database at a lower version through
     * OpenHelper.onUpgrade on its next open; a new table needs a line in createAllTables,
     * dropAllTables and the constructor.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw and stops the
        // run partway; with true, existing tables are left as they are and only missing ones are
        // created.
        GuideDao.createTable(db, ifNotExists);
        GuideSponsorDao.createTable(db, ifNotExists);
        GuidePoiDao.createTable(db, ifNotExists);
        GuideEventDao.createTable(db, ifNotExists);
        GuideLocationDao.createTable(db, ifNotExists);
        GuideRegionDao.createTable(db, ifNotExists);
        GuideMapDao.createTable(db, ifNotExists);
        GuideMenuItemDao.createTable(db, ifNotExists);
        GuidePoiLocationDao.createTable(db, ifNotExists);
        GuideEventLocationDao.createTable(db, ifNotExists);
        GuidePoiCategoryDao.createTable(db, ifNotExists);
        GuideVenueDao.createTable(db, ifNotExists);
        GuideLocationMetadataDao.createTable(db, ifNotExists);
        GuideTrackDao.createTable(db, ifNotExists);
        GuideEventTrackDao.createTable(db, ifNotExists);
        GuideOptionDao.createTable(db, ifNotExists);
        GuideExternalAppDao.createTable(db, ifNotExists);
        GuidePoiCategoryLookupDao.createTable(db, ifNotExists);
        GuideScheduleTrackLookupDao.createTable(db, ifNotExists);
        GuideTourDao.createTable(db, ifNotExists);
        GuideTourStopDao.createTable(db, ifNotExists);
        GuideTourStopPointDao.createTable(db, ifNotExists);
        GuideTourMediaDao.createTable(db, ifNotExists);
        GuideTourMediaTrackDao.createTable(db, ifNotExists);
        GuideTourStopImageDao.createTable(db, ifNotExists);
        GuideGatedFeatureDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, the first table that is missing throws, and the tables after it in
        // this list are not dropped.
        GuideDao.dropTable(db, ifExists);
        GuideSponsorDao.dropTable(db, ifExists);
        GuidePoiDao.dropTable(db, ifExists);
        GuideEventDao.dropTable(db, ifExists);
        GuideLocationDao.dropTable(db, ifExists);
        GuideRegionDao.dropTable(db, ifExists);
        GuideMapDao.dropTable(db, ifExists);
        GuideMenuItemDao.dropTable(db, ifExists);
        GuidePoiLocationDao.dropTable(db, ifExists);
        GuideEventLocationDao.dropTable(db, ifExists);
        GuidePoiCategoryDao.dropTable(db, ifExists);
        GuideVenueDao.dropTable(db, ifExists);
        GuideLocationMetadataDao.dropTable(db, ifExists);
        GuideTrackDao.dropTable(db, ifExists);
        GuideEventTrackDao.dropTable(db, ifExists);
        GuideOptionDao.dropTable(db, ifExists);
        GuideExternalAppDao.dropTable(db, ifExists);
        GuidePoiCategoryLookupDao.dropTable(db, ifExists);
        GuideScheduleTrackLookupDao.dropTable(db, ifExists);
        GuideTourDao.dropTable(db, ifExists);
        GuideTourStopDao.dropTable(db, ifExists);
        GuideTourStopPointDao.dropTable(db, ifExists);
        GuideTourMediaDao.dropTable(db, ifExists);
        GuideTourMediaTrackDao.dropTable(db, ifExists);
        GuideTourStopImageDao.dropTable(db, ifExists);
        GuideGatedFeatureDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and this version; each registerDaoClass call then adds a
        // DaoConfig to daoConfigMap, which newSession passes to every DaoSession, so a DAO left
        // out here has no config in any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(GuideDao.class);
        registerDaoClass(GuideSponsorDao.class);
        registerDaoClass(GuidePoiDao.class);
        registerDaoClass(GuideEventDao.class);
        registerDaoClass(GuideLocationDao.class);
        registerDaoClass(GuideRegionDao.class);
        registerDaoClass(GuideMapDao.class);
        registerDaoClass(GuideMenuItemDao.class);
        registerDaoClass(GuidePoiLocationDao.class);
        registerDaoClass(GuideEventLocationDao.class);
        registerDaoClass(GuidePoiCategoryDao.class);
        registerDaoClass(GuideVenueDao.class);
        registerDaoClass(GuideLocationMetadataDao.class);
        registerDaoClass(GuideTrackDao.class);
        registerDaoClass(GuideEventTrackDao.class);
        registerDaoClass(GuideOptionDao.class);
        registerDaoClass(GuideExternalAppDao.class);
        registerDaoClass(GuidePoiCategoryLookupDao.class);
        registerDaoClass(GuideScheduleTrackLookupDao.class);
        registerDaoClass(GuideTourDao.class);
        registerDaoClass(GuideTourStopDao.class);
        registerDaoClass(GuideTourStopPointDao.class);
        registerDaoClass(GuideTourMediaDao.class);
        registerDaoClass(GuideTourMediaTrackDao.class);
        registerDaoClass(GuideTourStopImageDao.class);
        registerDaoClass(GuideGatedFeatureDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches entities by key within one session, so loading the
        // same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object
        // on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables of a new guide database. A guide database of an older schema is brought
     * up to date by the guide migration script (res/raw/guide_migration.sql), run through
     * MigrationDbUtils: columns it adds that already exist are skipped, so the one script serves
     * every older version. Missing tables are created first, with all their columns.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        /**
         * Kept so the migration script resource can be read when an upgrade runs.
         */
        private final Context context;

        public OpenHelper(Context context, String name) {
            // The helper stores SCHEMA_VERSION as the database version, so opening a file with a
            // lower stored version calls onUpgrade with both values.
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            // Strict create, since onCreate only runs on a database that has no stored version
            // yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Tables come first, with IF NOT EXISTS, so tables new since the old version exist
            // with all their columns before the script runs; oldVersion and newVersion are not
            // consulted, so the same steps run from any older version.
            createAllTables(db, true);
            // Unwraps greenDAO's Database to the Android SQLiteDatabase, the type MigrationDbUtils
            // takes, and hands it the whole script as one string.
            MigrationDbUtils.executeSqlScript((SQLiteDatabase) db.getRawDatabase(), readMigrationScript(), true);
        }

        private String readMigrationScript() {
            InputStream in = context.getResources().openRawResource(R.raw.guide_migration);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty resource has no token and gives "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String script = scanner.hasNext() ? scanner.next() : "";
            // Closing the scanner also closes the resource stream under it.
            scanner.close();
            return script;
        }
    }
}
