/*
 * Serves query, insert, delete and update for the tables of one SQLite database. Each call checks
 * the table through getTable and runs on the database from getHelper. When rows were added or
 * changed, it tells observers of the uri through the content resolver of getProviderContext. That
 * context is the one given to the constructor, or else the one the system attached, so the
 * provider works both registered and created directly. With neither, operations still run, but
 * nothing is notified and cursors get no notification uri. update is a notifying wrapper over
 * updateRow, which writes silently.
 */
package com.netease.common.db.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Content provider over one SQLite database: the first path segment of a uri names the table,
 * which must be one of the tables given to the constructor. It also works when created with new
 * and a context, outside the system's provider registry.
 */
public abstract class BaseDBProvider extends ContentProvider {

    private final String authority;
    private final List<String> tables;
    /**
     * Null when built with the two-argument constructor; getContext is used then.
     */
    private Context providerContext;

    public BaseDBProvider(String authority, String[] tables) {
        this(null, authority, tables);
    }

    public BaseDBProvider(Context context, String authority, String[] tables) {
        this.providerContext = context;
        this.authority = authority;
        this.tables = Arrays.asList(tables);
    }

    protected abstract SQLiteOpenHelper getHelper();

    public Context getProviderContext() {
        return providerContext != null ? providerContext : getContext();
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the helper opens the database on the first query or write.
        return true;
    }

    protected String getTable(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String table = segments.isEmpty() ? null : segments.get(0);
        if (table == null || !tables.contains(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri + " for " + authority);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        Context context = getProviderContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getHelper().getReadableDatabase();
        Cursor cursor = db.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        Context context = getProviderContext();
        // The cursor watches the uri, so a later notifyChange on it marks the cursor's data as
        // changed.
        if (cursor != null && context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always the directory type, e.g. vnd.android.cursor.dir/authority.users, even for a uri
        // carrying a row id.
        return "vnd.android.cursor.dir/" + authority + "." + getTable(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getHelper().getWritableDatabase().insert(getTable(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; then null comes back and no one is
        // notified.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getHelper().getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // Observers hear only of deletes that removed rows; update follows the same rule.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = updateRow(uri, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Updates the rows without telling the observers of the uri.
     */
    public int updateRow(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getHelper().getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }
}
