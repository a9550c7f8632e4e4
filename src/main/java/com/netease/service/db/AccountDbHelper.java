/*
 * Opens the SQLite file egm.db at schema version 1 and, when the file is first created, builds a
 * single account table. The table is described as a list of column name and SQL type pairs, which
 * the base class's createTable turns into the table. EgmDBProvider reaches the helper through
 * getInstance, so every provider call in the process shares one instance.
 */
package com.netease.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.base.BaseDBOpenHelper;
import com.netease.common.log.FileLog;
import com.netease.util.BasicNameValue;

import java.util.LinkedList;
import java.util.List;

public class AccountDbHelper extends BaseDBOpenHelper
{
  /**
   * Built from the first caller's Context; getInstance returns this same object for every later
   * caller.
   */
  private static AccountDbHelper sInstance = null;

  /**
   * Creates one shared helper on first call; later calls return it and ignore context.
   */
  public static AccountDbHelper getInstance(Context context)
  {
    if (sInstance == null) {
      sInstance = new AccountDbHelper(context);
    }
    return sInstance;
  }

  /**
   * The version 1 passed to the base helper is the stored schema number; existing files reach
   * onUpgrade only when this number is raised.
   */
  public AccountDbHelper(Context context) {
    super(context, "egm.db", null, 1);
  }

  @Override
  protected void initDatabase(SQLiteDatabase db)
  {
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    FileLog.info("EgmDBOpenHelper", "onCreate");
    // Runs only when egm.db does not yet exist, so the layout below applies to new files alone.
    createAccountTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }

  private void createAccountTable(SQLiteDatabase db)
  {
    // Each pair is a column name and its SQL type with constraints, and the table gets its columns
    // in list order.
    List<BasicNameValue> columns = new LinkedList<>();
    columns.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    columns.add(new BasicNameValue("user_id", "TEXT NOT NULL"));
    columns.add(new BasicNameValue("user_account", "TEXT NOT NULL"));
    columns.add(new BasicNameValue("user_mail_account", "TEXT"));
    columns.add(new BasicNameValue("user_pwd", "TEXT"));
    columns.add(new BasicNameValue("user_token", "TEXT"));
    columns.add(new BasicNameValue("user_sex", "INTEGER"));
    columns.add(new BasicNameValue("user_nickname", "TEXT"));
    columns.add(new BasicNameValue("user_avatar", "TEXT"));
    columns.add(new BasicNameValue("user_has_avatar", "INTEGER"));

    columns.add(new BasicNameValue("user_type", "INTEGER"));
    columns.add(new BasicNameValue("user_is_vip", "INTEGER"));
    columns.add(new BasicNameValue("user_province_id", "INTEGER"));
    columns.add(new BasicNameValue("user_city_id", "INTEGER"));
    columns.add(new BasicNameValue("user_district_id", "INTEGER"));
    columns.add(new BasicNameValue("user_public_pic_count", "INTEGER"));
    columns.add(new BasicNameValue("user_private_pic_count", "INTEGER"));

    columns.add(new BasicNameValue("last_login", "INTEGER"));
    columns.add(new BasicNameValue("update_time", "INTEGER"));
    columns.add(new BasicNameValue("reserved1", "TEXT"));
    columns.add(new BasicNameValue("reserved2", "TEXT"));
    columns.add(new BasicNameValue("reserved3", "INTEGER"));
    columns.add(new BasicNameValue("reserved4", "INTEGER"));

    // ON CONFLICT REPLACE makes an insert with an existing user_id delete the old row and add the
    // new one under a fresh _id, so the table holds at most one row per user_id.
    createTable(db, "account", columns, "UNIQUE (user_id) ON CONFLICT REPLACE");
  }
}
