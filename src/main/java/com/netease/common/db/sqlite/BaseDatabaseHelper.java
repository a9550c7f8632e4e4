package com.netease.common.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Open helper whose subclass says how to empty its database.
 */
public abstract class BaseDatabaseHelper extends BaseDbHelper {

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected abstract void clearDatabase(SQLiteDatabase db);
}
