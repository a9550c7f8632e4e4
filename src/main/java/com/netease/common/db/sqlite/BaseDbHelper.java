package com.netease.common.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.util.BasicNameValue;

import java.util.List;

/**
 * Open helper with the schema steps the app's databases use: create a table from (name, type)
 * columns, add a column, drop tables.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * CREATE TABLE IF NOT EXISTS table (name type, ..., constraint); the constraint may be null.
     */
    protected void createTable(SQLiteDatabase db, String table, List<BasicNameValue> columns, String constraint) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (BasicNameValue column : columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(column.getName()).append(' ').append(column.getValue());
        }
        if (constraint != null && constraint.trim().length() > 0) {
            sql.append(", ").append(constraint);
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    protected void addColumn(SQLiteDatabase db, String table, String column, String type) {
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }

    protected void dropTables(SQLiteDatabase db, String[] tables) {
        if (tables == null) {
            return;
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }
}
