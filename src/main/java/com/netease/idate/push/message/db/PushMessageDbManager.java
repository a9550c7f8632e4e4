/*
 * Static helpers that record, look up and remove unique codes in push_msg. Each call builds a new
 * PushDbHelper, opens the database, runs one operation and closes it before returning, so no
 * connection is held between calls. Each write runs in a transaction that is marked successful
 * right after its single statement.
 */
package com.netease.idate.push.message.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.log.FileLog;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDbManager {

    /**
     * Returns every row with this code, oldest first, or an empty list; the result is never null.
     */
    public static List<PushDbInfo> findByUniqueCode(String uniqueCode) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "PushMessageDbManager.findByUniqueCode------> uniqueCode = [" + uniqueCode + "]");
        List<PushDbInfo> result = new ArrayList<PushDbInfo>();
        SQLiteDatabase database = getHelper().getReadableDatabase();
        // Null columns selects all of them, which fromCursor needs.
        Cursor cursor = database.query(PushDbHelper.TABLE_NAME, null,
                "push_unique_code" + " = ? ", new String[] { uniqueCode },
                null, null, "timestamp" + " ASC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PushDbInfo dbInfo = PushDbInfo.fromCursor(cursor);
                if (dbInfo != null) {
                    result.add(dbInfo);
                }
            }
            cursor.close();
        }
        database.close();
        return result;
    }

    /**
     * The id is left out, so SQLite assigns the next _id. The timestamp is stored as the caller
     * passes it, in milliseconds.
     */
    public static void insert(PushDbInfo dbInfo) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "PushMessageDbManager.insert------> info = [" + dbInfo + "]");
        ContentValues columns = new ContentValues();
        columns.put("push_unique_code", dbInfo.getUniqueCode());
        columns.put("source_type", dbInfo.getSourceType());
        columns.put("timestamp", dbInfo.getTimestamp());
        SQLiteDatabase database = getHelper().getWritableDatabase();
        database.beginTransaction();
        database.insert(PushDbHelper.TABLE_NAME, null, columns);
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    private static PushDbHelper getHelper() {
        return new PushDbHelper();
    }

    /**
     * Removes every row for the code, so a code seen twice counts as unseen again, and a third
     * arrival is treated as first.
     */
    public static void deleteByUniqueCode(String uniqueCode) {
        SQLiteDatabase database = getHelper().getWritableDatabase();
        database.beginTransaction();
        database.delete(PushDbHelper.TABLE_NAME, "push_unique_code" + " = ?", new String[]{uniqueCode});
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

}
