/*
 * Creates the push_msg table used to remember which push messages have arrived: one row per stored
 * arrival, with its unique code, source and time.
 */
package com.netease.idate.push.message.db;

import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.sqlite.BaseDbHelper;
import com.netease.idate.common.EngagementApp;
import com.netease.util.BasicNameValue;

import java.util.LinkedList;
import java.util.List;

public class PushDbHelper extends BaseDbHelper {
    static final String TABLE_NAME = "push_msg";
    private static final int DB_VERSION = 1;

    public PushDbHelper() {
        super(EngagementApp.getInstance(), TABLE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        List<BasicNameValue> contents = new LinkedList<BasicNameValue>();

        // _id autoincrements, so inserts leave it out. PushDbInfo.fromCursor reads these exact
        // column names, so renaming one here means changing it there too.
        BasicNameValue id = new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        contents.add(id);
        BasicNameValue pushUniqueCode = new BasicNameValue("push_unique_code", "TEXT");
        contents.add(pushUniqueCode);
        BasicNameValue sourceType = new BasicNameValue("source_type", "TEXT");
        contents.add(sourceType);
        BasicNameValue timeStamp = new BasicNameValue("timestamp", "INTEGER");
        contents.add(timeStamp);

        createTable(sqLiteDatabase, TABLE_NAME, contents, null);
    }

    /**
     * Does nothing on a version change, so the table stays as onCreate made it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 暂时没有升级，预留。
    }
}
