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
  private static AccountDbHelper sInstance = null;

  /**
   * Creates one shared helper on first call; later calls return it and ignore paramContext.
   */
  public static AccountDbHelper getInstance(Context paramContext)
  {
    if (sInstance == null) {
      sInstance = new AccountDbHelper(paramContext);
    }
    return sInstance;
  }

  public AccountDbHelper(Context paramContext) {
    // Version 1 with an empty onUpgrade, so raising this number alters no existing table.
    super(paramContext, "egm.db", null, 1);
  }

  @Override
  protected void initDatabase(SQLiteDatabase paramSQLiteDatabase)
  {
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    FileLog.info("EgmDBOpenHelper", "onCreate");
    createAccountTable(paramSQLiteDatabase);
  }

  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
  }

  private void createAccountTable(SQLiteDatabase paramSQLiteDatabase)
  {
    List<BasicNameValue> localList = new LinkedList<>();
    localList.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    // user_id and user_account are the only NOT NULL columns; an insert lacking either fails.
    localList.add(new BasicNameValue("user_id", "TEXT NOT NULL"));
    localList.add(new BasicNameValue("user_account", "TEXT NOT NULL"));
    localList.add(new BasicNameValue("user_mail_account", "TEXT"));
    localList.add(new BasicNameValue("user_pwd", "TEXT"));
    localList.add(new BasicNameValue("user_token", "TEXT"));
    localList.add(new BasicNameValue("user_sex", "INTEGER"));
    localList.add(new BasicNameValue("user_nickname", "TEXT"));
    localList.add(new BasicNameValue("user_avatar", "TEXT"));
    localList.add(new BasicNameValue("user_has_avatar", "INTEGER"));

    localList.add(new BasicNameValue("user_type", "INTEGER"));
    localList.add(new BasicNameValue("user_is_vip", "INTEGER"));
    localList.add(new BasicNameValue("user_province_id", "INTEGER"));
    localList.add(new BasicNameValue("user_city_id", "INTEGER"));
    localList.add(new BasicNameValue("user_district_id", "INTEGER"));
    localList.add(new BasicNameValue("user_public_pic_count", "INTEGER"));
    localList.add(new BasicNameValue("user_private_pic_count", "INTEGER"));

    localList.add(new BasicNameValue("last_login", "INTEGER"));
    localList.add(new BasicNameValue("update_time", "INTEGER"));
    localList.add(new BasicNameValue("reserved1", "TEXT"));
    localList.add(new BasicNameValue("reserved2", "TEXT"));
    localList.add(new BasicNameValue("reserved3", "INTEGER"));
    localList.add(new BasicNameValue("reserved4", "INTEGER"));

    // One row per user_id: inserting an existing user_id deletes the old row and stores the new
    // one, which gets a new _id.
    createTable(paramSQLiteDatabase, "account", localList, "UNIQUE (user_id) ON CONFLICT REPLACE");
  }
}
