package com.sydato.persistence;

import android.content.Context;

/**
 * The app's own database, beside the guide databases: what the person keeps across guides. One
 * file; each call opens a session on it.
 */
public class GuidebookDatabase {

    private static final String NAME = "app.db";

    private final Context context;

    public GuidebookDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    // The file is opened once (per file path) and kept open; sessions share it.
    private static DaoMaster master;
    private static String masterPath;

    public DaoSession newAppSession() {
        synchronized (GuidebookDatabase.class) {
            String path = context.getDatabasePath(NAME).getPath();
            if (master == null || !path.equals(masterPath)) {
                master = new DaoMaster(new DaoMaster.OpenHelper(context, NAME).getWritableDb());
                masterPath = path;
            }
            return master.newSession();
        }
    }
}
