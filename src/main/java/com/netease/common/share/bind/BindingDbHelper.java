/*
 * Defines the SQLite schema for stored share-account bindings: one share_bind table in
 * db_share_bind.db at schema version 2, built through BaseDbHelper's createTable and dropTables.
 */
package com.netease.common.share.bind;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.helper.BaseDbHelper;
import com.netease.util.BasicNameValue;

import java.util.LinkedList;

public class BindingDbHelper extends BaseDbHelper {
    public BindingDbHelper(final Context context) {
        super(context, "db_share_bind.db", null, 2);
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        // Any version change drops the table and rebuilds it, so every stored binding is lost on
        // upgrade.
        dropTables(sqLiteDatabase, new String[] { "share_bind" });
        createTables(sqLiteDatabase);
    }
    
    private void createTables(final SQLiteDatabase sqLiteDatabase) {
        final LinkedList<BasicNameValue> list = new LinkedList<BasicNameValue>();
        // _id autoincrements per row, while lookups go by skey together with type, where type
        // holds a platform code.
        list.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
        list.add(new BasicNameValue("skey", "TEXT"));
        list.add(new BasicNameValue("type", "INTEGER"));
        list.add(new BasicNameValue("name", "TEXT"));
        list.add(new BasicNameValue("userid", "TEXT"));
        list.add(new BasicNameValue("access_t", "TEXT"));
        list.add(new BasicNameValue("refresh_t", "TEXT"));
        list.add(new BasicNameValue("domain", "TEXT"));
        list.add(new BasicNameValue("profile", "TEXT"));
        list.add(new BasicNameValue("expires", "INTEGER"));
        list.add(new BasicNameValue("bind_t", "INTEGER"));
        list.add(new BasicNameValue("state", "INTEGER"));
        list.add(new BasicNameValue("json", "TEXT"));
        list.add(new BasicNameValue("data1", "TEXT"));
        list.add(new BasicNameValue("data2", "TEXT"));
        // With the unique pair and ON CONFLICT REPLACE, inserting a row whose skey and type match
        // an existing one removes the old row and stores the new one. Each key therefore keeps at
        // most one binding per platform.
        this.createTable(sqLiteDatabase, "share_bind", list, "UNIQUE (skey,type) ON CONFLICT REPLACE");
    }
}
