/*
 * A content provider registered under the "media" authority that answers every query with the
 * columns and rows last passed to serve. The data sits in static fields, so each serve call
 * replaces what every later query sees. pictures builds on serve: it writes real PNG files to disk
 * and serves one row per file, holding an _id and the file's path.
 */
package com.netease.idate.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** The phone's media store for the picker tests: it answers every query with the rows a test gives it. */
public class FakeMediaStore extends ContentProvider {
    /**
     * These are static because Robolectric.setupContentProvider creates the provider instance
     * itself, so the data cannot be passed to a constructor.
     */
    private static String[] columns;
    private static Object[][] rows;

    /** Installs the store with these columns and rows. */
    public static void serve(String[] columns, Object[]... rows) {
        FakeMediaStore.columns = columns;
        FakeMediaStore.rows = rows;
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a width x height picture for each name into dir and serves them as the phone's pictures. */
    public static File[] pictures(File dir, int width, int height, String... names) throws Exception {
        File[] files = new File[names.length];
        Object[][] pictureRows = new Object[names.length][];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc + i * 0x1100);
            FileOutputStream out = new FileOutputStream(files[i]);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Ids start at 1. For example, names a and b give the rows {1, dir/a} and {2, dir/b}.
            pictureRows[i] = new Object[] {i + 1, files[i].getPath()};
        }
        serve(new String[] {"_id", "_data"}, pictureRows);
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order) {
        // The projection, selection and sort order are ignored. The cursor is rebuilt from the
        // static fields on each call, so it reflects the most recent serve.
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
