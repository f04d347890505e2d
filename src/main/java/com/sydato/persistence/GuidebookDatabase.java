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

    public DaoSession newAppSession() {
        return new DaoMaster(new DaoMaster.OpenHelper(context, NAME).getWritableDb()).newSession();
    }
}
