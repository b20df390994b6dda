/*
 * Lazily builds one process-wide DatabaseHelper and keeps it with the context it was made from.
 * Only the first getInstance call's context is used, later arguments are ignored, and
 * setLocalContext changes the stored context but not the helper's.
 */
package com.welbenix.drinkwater.database;

import android.content.Context;

/**
 * This is database manager singleton class which holds the database helper
 */
public class DatabaseManager {

    private Context localContext = null;

    private DatabaseHelper helper = null;

    private static DatabaseManager instance = null;


    private DatabaseManager(Context ctx) {
        localContext = ctx;
        setLocalContext(ctx);
        helper = new DatabaseHelper(ctx);
    }


    public static DatabaseManager getInstance(Context pContext) {
        if (instance == null) {
            instance = new DatabaseManager(pContext);
        }
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }

}
