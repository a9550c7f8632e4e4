/*
 * Gives query, insert and delete on the tables of one database without a content provider. Every
 * call checks the uri's first path segment against the allowed tables, then runs on the database
 * of a helper that the subclass's createHelper builds once, on first use. Unlike the provider, it
 * sets no notification uri and notifies no observers.
 */
package com.netease.common.db.sqlite;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.netease.service.app.AppContext;

import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes the tables of one database by uri: the first path segment names the table,
 * which must be one of the tables given to the constructor.
 */
public abstract class BaseDatabaseManager {

    private final String name;
    private final List<String> tables;
    private final Context context;
    private SQLiteOpenHelper helper;

    public BaseDatabaseManager(String name, String[] tables) {
        // The context is read from AppContext once, at construction; later changes there are not
        // picked up.
        this(AppContext.getContext(), name, tables);
    }

    public BaseDatabaseManager(Context context, String name, String[] tables) {
        this.context = context;
        this.name = name;
        this.tables = Arrays.asList(tables);
    }

    protected abstract SQLiteOpenHelper createHelper();

    public Context getContext() {
        return context;
    }

    public synchronized SQLiteOpenHelper getHelper() {
        // Synchronized, so concurrent first calls still create a single helper; later calls reuse
        // it.
        if (helper == null) {
            helper = createHelper();
        }
        return helper;
    }

    protected String getTable(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String table = segments.isEmpty() ? null : segments.get(0);
        // An empty path or a table not in the list fails with IllegalArgumentException before the
        // database is touched.
        if (table == null || !tables.contains(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri + " for " + name);
        }
        return table;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getHelper().getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    public Uri insert(Uri uri, ContentValues values) {
        long id = getHelper().getWritableDatabase().insert(getTable(uri), null, values);
        // A failed insert (-1) gives null; otherwise the uri with the new row id appended, e.g.
        // .../notes becomes .../notes/12.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getHelper().getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }
}
