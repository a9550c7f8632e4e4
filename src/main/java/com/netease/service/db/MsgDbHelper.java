package com.netease.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.base.BaseDBOpenHelper;
import com.netease.common.log.FileLog;
import com.netease.service.db.account.AccountManager;
import com.netease.util.BasicNameValue;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MsgDbHelper extends BaseDBOpenHelper
{
  private static MsgDbHelper sInstance = null;
  private static String sUid = null;

  /**
   * Synchronized so that the compare, close and create steps run for one caller at a time.
   */
  public static synchronized MsgDbHelper getInstance(Context paramContext) {
    // Reopen the database when the logged-in user has changed
    if ((sUid != null) && (sInstance != null) && (!sUid.equals(AccountManager.getInstance().getUserId())))
    {
      // Closes the database opened for the previous user before the new helper replaces it.
      sInstance.close();
      sInstance = null;
      FileLog.info("MsgDBOpenHelper", "Recreate ");
    }
    if (sInstance == null) {
      sInstance = new MsgDbHelper(paramContext);
      // Records the user this helper belongs to; if the id is null, the change check above stays
      // false until another helper is built.
      sUid = AccountManager.getInstance().getUserId();
      FileLog.info("MsgDBOpenHelper", "new MsgDBOpenHelper  mUid is " + sUid);
    }
    return sInstance;
  }

  public MsgDbHelper(Context paramContext) {
    // Version 7: older databases are migrated in onUpgrade, and onCreate must build the full
    // version-7 schema directly.
    super(paramContext, "msg.db", null, 7);
  }

  @Override
  protected void initDatabase(SQLiteDatabase paramSQLiteDatabase)
  {
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    FileLog.info("MsgDBOpenHelper", "onCreate");
    createMsgTable(paramSQLiteDatabase);
    createLastMsgTable(paramSQLiteDatabase);
  }

  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    FileLog.verbose("MsgDBOpenHelper", "Upgrading msg.db from version " + paramInt1 + " to " + paramInt2);

    if (paramInt1 == paramInt2) {
      return;
    }

    // Each step falls through so that all later migrations are applied too
    switch (paramInt1)
    {
    case 1:
      addColumn(paramSQLiteDatabase, "msg", "string1", "TEXT");
      addColumn(paramSQLiteDatabase, "msg", "string2", "TEXT");
      addColumn(paramSQLiteDatabase, "msg", "string3", "TEXT");
      addColumn(paramSQLiteDatabase, "msg", "string4", "TEXT");
      // The column name is spelled "interger1" in both tables and in onCreate; queries must use
      // the same spelling.
      addColumn(paramSQLiteDatabase, "msg", "interger1", "INTEGER");
      addColumn(paramSQLiteDatabase, "msg", "long1", "INTEGER");

      addColumn(paramSQLiteDatabase, "lastMsg", "string1", "TEXT");
      addColumn(paramSQLiteDatabase, "lastMsg", "interger1", "INTEGER");
    case 2:
      // Unlike onCreate, these columns get no default, so existing rows read null.
      addColumn(paramSQLiteDatabase, "msg", "mChatType", "INTEGER");
      addColumn(paramSQLiteDatabase, "msg", "nick", "TEXT");
      addColumn(paramSQLiteDatabase, "msg", "avatar", "TEXT");

      addColumn(paramSQLiteDatabase, "lastMsg", "mChatType", "INTEGER");
      addColumn(paramSQLiteDatabase, "lastMsg", "gName", "TEXT");
      addColumn(paramSQLiteDatabase, "lastMsg", "gAvatar", "TEXT");
      addColumn(paramSQLiteDatabase, "lastMsg", "gHasStar", "INTEGER");
    case 3:
      // Nulls never collide in a UNIQUE constraint, so null mChatType rows would escape ON
      // CONFLICT REPLACE; 0 matches the fresh-table default.
      paramSQLiteDatabase.execSQL("update msg set mChatType = 0 where mChatType is null ");
      paramSQLiteDatabase.execSQL("update lastMsg set mChatType = 0 where mChatType is null ");
    case 4:
      addColumn(paramSQLiteDatabase, "lastMsg", "isAtMsg", "INTEGER");
    case 5:
      addColumn(paramSQLiteDatabase, "lastMsg", "gLevel", "INTEGER");
      // SQLite fills existing rows with an ADD COLUMN default, so old messages read -1 here.
      addColumn(paramSQLiteDatabase, "msg", "broadcstSendStatus", "INTEGER default -1 ");
      addColumn(paramSQLiteDatabase, "msg", "isVip", "INTEGER");
    case 6:
      addColumn(paramSQLiteDatabase, "lastMsg", "gDraft", "TEXT");
      addColumn(paramSQLiteDatabase, "msg", "ver", "INTEGER default 0 ");
    // A starting version outside 1–6 gets no migration.
    default:
      break;
    }
  }

  /**
   * Fresh tables must hold every column onUpgrade adds for versions 1–6, with the same names;
   * adding a column means adding it in both places.
   */
  private void createMsgTable(SQLiteDatabase paramSQLiteDatabase)
  {
    List<BasicNameValue> localList = new LinkedList<>();
    localList.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    localList.add(new BasicNameValue("msgId", "INTEGER"));
    localList.add(new BasicNameValue("anotherId", "INTEGER"));
    localList.add(new BasicNameValue("fromId", "INTEGER"));
    localList.add(new BasicNameValue("type", "INTEGER"));
    localList.add(new BasicNameValue("content", "TEXT"));
    localList.add(new BasicNameValue("status", "INTEGER"));
    localList.add(new BasicNameValue("time", "INTEGER"));
    localList.add(new BasicNameValue("mediaUrl", "TEXT"));
    localList.add(new BasicNameValue("duration", "INTEGER"));
    localList.add(new BasicNameValue("extraId", "INTEGER"));
    localList.add(new BasicNameValue("extra", "TEXT"));

    localList.add(new BasicNameValue("usercp", "INTEGER"));
    localList.add(new BasicNameValue("attach", "TEXT"));
    localList.add(new BasicNameValue("reserved1", "TEXT"));
    localList.add(new BasicNameValue("reserved2", "TEXT"));
    localList.add(new BasicNameValue("reserved3", "INTEGER"));
    localList.add(new BasicNameValue("reserved4", "INTEGER"));

    localList.add(new BasicNameValue("string1", "TEXT"));
    localList.add(new BasicNameValue("string2", "TEXT"));
    localList.add(new BasicNameValue("string3", "TEXT"));
    localList.add(new BasicNameValue("string4", "TEXT"));

    localList.add(new BasicNameValue("interger1", "INTEGER"));
    localList.add(new BasicNameValue("long1", "INTEGER"));

    localList.add(new BasicNameValue("mChatType", "INTEGER default 0 "));
    localList.add(new BasicNameValue("nick", "TEXT"));
    localList.add(new BasicNameValue("avatar", "TEXT"));

    localList.add(new BasicNameValue("broadcstSendStatus", "INTEGER default -1 "));
    localList.add(new BasicNameValue("isVip", "INTEGER"));

    localList.add(new BasicNameValue("ver", "INTEGER default 0 "));
    // One row per (msgId, fromId, mChatType); writing the same triple again replaces the stored
    // row.
    createTable(paramSQLiteDatabase, "msg", localList, " CONSTRAINT uniqueconstraint UNIQUE (msgId, fromId, mChatType) ON CONFLICT REPLACE");
  }

  private void createLastMsgTable(SQLiteDatabase paramSQLiteDatabase)
  {
    List<BasicNameValue> localList = new LinkedList<>();
    localList.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    localList.add(new BasicNameValue("anotherId", "INTEGER"));
    localList.add(new BasicNameValue("isVip", "INTEGER"));
    localList.add(new BasicNameValue("isNew", "INTEGER"));
    localList.add(new BasicNameValue("nick", "TEXT"));
    localList.add(new BasicNameValue("avatar", "TEXT"));
    localList.add(new BasicNameValue("crownId", "INTEGER"));

    localList.add(new BasicNameValue("msgId", "INTEGER"));
    localList.add(new BasicNameValue("fromId", "INTEGER"));
    localList.add(new BasicNameValue("type", "INTEGER"));
    localList.add(new BasicNameValue("content", "TEXT"));
    localList.add(new BasicNameValue("status", "INTEGER"));
    localList.add(new BasicNameValue("time", "INTEGER"));
    localList.add(new BasicNameValue("unreadNum", "INTEGER"));
    localList.add(new BasicNameValue("mediaUrl", "TEXT"));
    localList.add(new BasicNameValue("duration", "INTEGER"));
    localList.add(new BasicNameValue("extraId", "INTEGER"));
    localList.add(new BasicNameValue("extra", "TEXT"));
    localList.add(new BasicNameValue("usercp", "INTEGER"));
    localList.add(new BasicNameValue("attach", "TEXT"));
    localList.add(new BasicNameValue("rich", "INTEGER"));
    localList.add(new BasicNameValue("intimacy", "INTEGER"));

    localList.add(new BasicNameValue("reserved1", "TEXT"));
    localList.add(new BasicNameValue("reserved2", "TEXT"));
    localList.add(new BasicNameValue("reserved3", "INTEGER"));
    localList.add(new BasicNameValue("reserved4", "INTEGER"));

    localList.add(new BasicNameValue("string1", "TEXT"));
    localList.add(new BasicNameValue("interger1", "INTEGER"));
    localList.add(new BasicNameValue("mChatType", "INTEGER default 0 "));

    localList.add(new BasicNameValue("gName", "TEXT"));
    localList.add(new BasicNameValue("gAvatar", "TEXT"));
    localList.add(new BasicNameValue("gHasStar", "INTEGER"));

    localList.add(new BasicNameValue("isAtMsg", "INTEGER"));
    localList.add(new BasicNameValue("gLevel", "INTEGER"));
    localList.add(new BasicNameValue("gDraft", "TEXT"));
    // One conversation row per (anotherId, mChatType); a repeat pair replaces the previous row.
    createTable(paramSQLiteDatabase, "lastMsg", localList, " CONSTRAINT uniqueconstraint UNIQUE (anotherId, mChatType) ON CONFLICT REPLACE");
  }

  /**
   * Returns dataDir/paramString1/paramString2 and creates the directory if absent; the file itself
   * is not created. Example: ("u1", "msg.db") gives dataDir/u1/msg.db.
   */
  public static File getDbFile(Context paramContext, String paramString1, String paramString2)
  {
    String str = paramContext.getApplicationInfo().dataDir + "/" + paramString1 + "/";
    File localFile = new File(str);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return new File(str + paramString2);
  }
}
