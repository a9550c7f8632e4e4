/*
 * Ties the generic database manager to the http_cache name and the hcache table list, and gives it
 * the shared CacheDatabase helper.
 */
package com.netease.common.httpcache.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.common.db.sqlite.BaseDatabaseManager;

public class CacheDatabaseManager extends BaseDatabaseManager {

    public CacheDatabaseManager() {
        super("http_cache", CacheDatabaseConfig.getTableNames());
    }

    public CacheDatabaseManager(Context context) {
        super(context, "http_cache", CacheDatabaseConfig.getTableNames());
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        // Returns the process-wide CacheDatabase, so every manager instance shares one helper.
        return CacheDatabase.getInstance(getContext());
    }

}
