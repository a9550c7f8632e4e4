/*
 * SQLite helper for the HTTP cache, shared through a synchronized getInstance. It creates the
 * single hcache table on first open. On a version change it drops the configured tables and
 * creates the table again, so cached rows do not survive an upgrade.
 */
package com.netease.common.httpcache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.netease.common.db.sqlite.BaseDatabaseHelper;
import com.netease.util.BasicNameValue;

import java.util.LinkedList;
import java.util.List;

public class CacheDatabase extends BaseDatabaseHelper {

    private static CacheDatabase instance = null;

    public static synchronized CacheDatabase getInstance(Context context) {
        if (instance == null)
            instance = new CacheDatabase(context);
        return instance;
    }

    /**
     * 构造方法
     */
    public CacheDatabase(Context context) {
        // Database file http_cache.db at version 1. Raising the version runs onUpgrade, which
        // empties the cache.
        super(context, "http_cache.db", null, 1);
    }

    @Override
    protected void clearDatabase(SQLiteDatabase db) {
        dropTables(db, CacheDatabaseConfig.getTableNames());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCacheTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db, CacheDatabaseConfig.getTableNames());
        createCacheTable(db);
    }

    private void createCacheTable(SQLiteDatabase db) {
        List<BasicNameValue> columns = new LinkedList<BasicNameValue>();
        // The columns must include every name in CacheEntry.getColumnNames, because entries are
        // read back by index through that projection.
        columns.add(new BasicNameValue(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
        columns.add(new BasicNameValue("url", "TEXT NOT NULL"));
        columns.add(new BasicNameValue("lastmodify", "TEXT"));
        columns.add(new BasicNameValue("c_length", "INTEGER"));
        columns.add(new BasicNameValue("c_type", "TEXT"));
        columns.add(new BasicNameValue("etag", "TEXT"));
        columns.add(new BasicNameValue("expires_str", "TEXT"));
        columns.add(new BasicNameValue("expires", "INTEGER"));
        columns.add(new BasicNameValue("path", "TEXT"));
        columns.add(new BasicNameValue("encoding", "TEXT"));
        columns.add(new BasicNameValue("charset", "TEXT"));
        columns.add(new BasicNameValue("mime", "TEXT"));
        columns.add(new BasicNameValue("type", "INTEGER"));
        columns.add(new BasicNameValue("data", "TEXT"));

        // With UNIQUE (url) ON CONFLICT REPLACE, inserting a row for a URL that is already stored
        // replaces the old row instead of failing.
        createTable(db, "hcache", columns, "UNIQUE (url) ON CONFLICT REPLACE");
    }
}
