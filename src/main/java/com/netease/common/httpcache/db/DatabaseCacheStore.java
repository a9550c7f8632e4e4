/*
 * CacheStore backed by the hcache table through a lazily created CacheDatabaseManager. Each call
 * gets the application context from RequestManager and does nothing, or returns null, when there
 * is none. save writes an entry's metadata and file path as a row, load reads a URL's row back
 * into a CacheEntry, and remove deletes that row.
 */
package com.netease.common.httpcache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.netease.common.request.RequestManager;
import com.netease.common.db.BaseStore;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheStore;

public class DatabaseCacheStore extends BaseStore implements CacheStore {
    private static CacheDatabaseManager dbHelper;

    public static DatabaseCacheStore create() {
        return new DatabaseCacheStore();
    }

    @Override
    public void save(CacheEntry entry) {
        Context context = RequestManager.getAppContext();
        // Entries without a file are skipped, and the path column is always filled from the file.
        if (context != null && entry != null && entry.cacheFile != null) {
            ContentValues values = new ContentValues();
            values.put("url", entry.url);
            values.put("lastmodify", entry.lastModified);
            values.put("c_length", entry.contentLength);
            values.put("etag", entry.etag);
            values.put("expires_str", entry.expiresString);
            values.put("expires", entry.expires);
            values.put("path", entry.cacheFile.getPath());
            values.put("encoding", entry.encoding);
            values.put("charset", entry.charset);
            values.put("mime", entry.mime);
            // The table's UNIQUE (url) ON CONFLICT REPLACE rule lets this insert overwrite an
            // older row for the same URL.
            getHelper(context).insert(CacheContract.contentUri, values);
        }
    }

    @Override
    public CacheEntry load(String url) {
        Context context = RequestManager.getAppContext();
        CacheEntry entry = null;
        if (context != null && url != null) {
            // 首先确认有无缓存
            final String selection = "url=?";
            final String[] selectionArgs = {url};
            final CacheDatabaseManager dbHelper = getHelper(context);
            // The projection from CacheEntry.getColumnNames matches the index order that the
            // cursor constructor reads.
            Cursor cursor = dbHelper.query(CacheContract.contentUri, CacheEntry.getColumnNames(),
                    selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    CacheEntry entry1 = new CacheEntry(url, cursor);
                    // A row whose file no longer exists gives null, and the row itself stays in
                    // the table.
                    if (entry1.cacheFile != null && entry1.cacheFile.exists()) {
                        entry = entry1;
                    }
                }
                cursor.close();
            }
        }
        return entry;
    }

    @Override
    public void remove(String url) {
        Context context = RequestManager.getAppContext();
        if (context != null && url != null) {
            final String selection = "url=?";
            final String[] selectionArgs = {url};
            final CacheDatabaseManager dbHelper = getHelper(context);
            dbHelper.delete(CacheContract.contentUri, selection, selectionArgs);
        }
    }


    /**
     * 生成所需的DatabaseHelper
     */
    private static CacheDatabaseManager getHelper(Context context) {
        // Kept in a static field, so all store instances share one manager after the first call.
        CacheDatabaseManager _dbHelper = dbHelper;
        if (_dbHelper == null) {
            _dbHelper = new CacheDatabaseManager(context);
            dbHelper = _dbHelper;
        }
        return _dbHelper;
    }
}
