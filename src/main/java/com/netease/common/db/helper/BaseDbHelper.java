package com.netease.common.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The same open helper under the name the share binding database uses.
 */
public abstract class BaseDbHelper extends com.netease.common.db.sqlite.BaseDbHelper {

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
