package com.netease.common.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.sqlite.BaseDbHelper;

/**
 * Open helper of the providers' databases; initDatabase runs each time the database is opened.
 */
public abstract class BaseDBOpenHelper extends BaseDbHelper {

    public BaseDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected abstract void initDatabase(SQLiteDatabase db);

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        initDatabase(db);
    }
}
