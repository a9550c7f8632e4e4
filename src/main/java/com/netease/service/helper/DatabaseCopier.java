/*
 * Supplies a read-only SQLite database bundled as a raw resource. The file is copied into the
 * app's databases folder when it is missing, then opened from there.
 */
package com.netease.service.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.netease.common.log.FileLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {
    public static String getDatabasePath(Context context, String databaseName) {
        // Example: package p and name a.db give /data/data/p/databases/a.db.
        String databasePath = "/data/data/" + context.getPackageName() + "/databases/" + databaseName;
        return databasePath;
    }

    public static SQLiteDatabase openOrCopyDatabase(Context context, String dbName, int id) {
        SQLiteDatabase db = null;
        String dbPath = getDatabasePath(context, dbName);
        // An existing file is opened as is; the resource is copied only when no file exists at the
        // path.
        boolean newDb = !(new File(dbPath).exists());
        if (newDb) {
            try {
                copyDatabase(context, id, dbName);
            } catch (IOException e) {
                FileLog.logException(e);
                // A failed copy deletes the partial file and returns null, so the next call tries
                // the copy again.
                new File(dbPath).delete();
                return db;
            }
        }

        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // An open failure is logged and null is returned, so callers must handle null.
            FileLog.logException(e);
        }

        return db;
    }

    public static void copyDatabase(Context context, int id, String dbName) throws IOException {
        String databaseFolder = "/data/data/" + context.getPackageName() + "/databases";
        String databasePath = getDatabasePath(context, dbName);

        File f = new File(databaseFolder);
        // mkdir creates only the last folder level.
        if (!f.exists()) f.mkdir();

        FileOutputStream os = new FileOutputStream(databasePath);
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(id);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
                os.flush();
            }
        } finally {
            // The nested finally closes the output stream even if closing the input throws.
            try {
                if (is != null) is.close();
            } finally {
                os.close();
            }
        }
    }
}
