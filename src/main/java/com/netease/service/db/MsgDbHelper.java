/*
 * Manages msg.db at schema version 7. It holds a msg table, unique on (msgId, fromId, mChatType),
 * and a lastMsg table with one row per (anotherId, mChatType). getInstance ties one shared helper
 * to the user id that AccountManager reports when the helper is made. When that id changes,
 * getInstance closes the helper and builds a new one. onCreate builds both tables at the latest
 * layout, while onUpgrade carries older files forward step by step, so a column added to one path
 * must also be added to the other. getDbFile is a static path helper that shares no state with the
 * rest.
 */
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
  /**
   * The current shared helper, replaced whenever getInstance finds the user id different from
   * sUid.
   */
  private static MsgDbHelper sInstance = null;
  /**
   * The user id that was current when sInstance was built, and the value each later call compares
   * against.
   */
  private static String sUid = null;

  /**
   * Synchronized so that concurrent callers see the close, the replacement and the sUid update as
   * one step. If the current user id has become null, equals returns false and the helper is
   * rebuilt as well.
   */
  public static synchronized MsgDbHelper getInstance(Context context) {
    // Reopen the database when the logged-in user has changed
    if ((sUid != null) && (sInstance != null) && (!sUid.equals(AccountManager.getInstance().getUserId())))
    {
      // Closes the database held by the old helper before a new helper is made.
      sInstance.close();
      sInstance = null;
      FileLog.info("MsgDBOpenHelper", "Recreate ");
    }
    if (sInstance == null) {
      sInstance = new MsgDbHelper(context);
      // Read after construction, so the new helper is tied to whatever id AccountManager returns
      // at this moment, null included.
      sUid = AccountManager.getInstance().getUserId();
      FileLog.info("MsgDBOpenHelper", "new MsgDBOpenHelper  mUid is " + sUid);
    }
    return sInstance;
  }

  public MsgDbHelper(Context context) {
    // Raising this version requires a new onUpgrade case for the previous number and the same
    // columns in both create methods.
    super(context, "msg.db", null, 7);
  }

  @Override
  protected void initDatabase(SQLiteDatabase db)
  {
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    FileLog.info("MsgDBOpenHelper", "onCreate");
    // Both tables are created directly at the version 7 layout, so none of the onUpgrade steps run
    // on a new file.
    createMsgTable(db);
    createLastMsgTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    FileLog.verbose("MsgDBOpenHelper", "Upgrading msg.db from version " + oldVersion + " to " + newVersion);

    if (oldVersion == newVersion) {
      return;
    }

    // Each step falls through so that all later migrations are applied too
    switch (oldVersion)
    {
    // Example: a file at version 3 enters at case 3 and backfills mChatType. It then adds isAtMsg
    // in case 4, gLevel, broadcstSendStatus and isVip in case 5, and gDraft and ver in case 6,
    // ending at the version 7 columns. A version 1 file runs every step.
    case 1:
      addColumn(db, "msg", "string1", "TEXT");
      addColumn(db, "msg", "string2", "TEXT");
      addColumn(db, "msg", "string3", "TEXT");
      addColumn(db, "msg", "string4", "TEXT");
      addColumn(db, "msg", "interger1", "INTEGER");
      addColumn(db, "msg", "long1", "INTEGER");

      addColumn(db, "lastMsg", "string1", "TEXT");
      addColumn(db, "lastMsg", "interger1", "INTEGER");
    case 2:
      addColumn(db, "msg", "mChatType", "INTEGER");
      addColumn(db, "msg", "nick", "TEXT");
      addColumn(db, "msg", "avatar", "TEXT");

      addColumn(db, "lastMsg", "mChatType", "INTEGER");
      addColumn(db, "lastMsg", "gName", "TEXT");
      addColumn(db, "lastMsg", "gAvatar", "TEXT");
      addColumn(db, "lastMsg", "gHasStar", "INTEGER");
    case 3:
      // Columns added in case 2 have no default, so rows that existed before it hold NULL. This
      // sets them to 0, the default that new tables declare, so those rows take part in the unique
      // keys that include mChatType, where SQLite treats NULLs as distinct.
      db.execSQL("update msg set mChatType = 0 where mChatType is null ");
      db.execSQL("update lastMsg set mChatType = 0 where mChatType is null ");
    case 4:
      addColumn(db, "lastMsg", "isAtMsg", "INTEGER");
    case 5:
      addColumn(db, "lastMsg", "gLevel", "INTEGER");
      // SQLite fills the new column in every existing row with the default -1, matching what a
      // freshly created table gives rows that omit it.
      addColumn(db, "msg", "broadcstSendStatus", "INTEGER default -1 ");
      addColumn(db, "msg", "isVip", "INTEGER");
    case 6:
      addColumn(db, "lastMsg", "gDraft", "TEXT");
      addColumn(db, "msg", "ver", "INTEGER default 0 ");
    // Any other old version matches no case and leaves both tables unchanged.
    default:
      break;
    }
  }

  private void createMsgTable(SQLiteDatabase db)
  {
    List<BasicNameValue> columns = new LinkedList<>();
    columns.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    columns.add(new BasicNameValue("msgId", "INTEGER"));
    columns.add(new BasicNameValue("anotherId", "INTEGER"));
    columns.add(new BasicNameValue("fromId", "INTEGER"));
    columns.add(new BasicNameValue("type", "INTEGER"));
    columns.add(new BasicNameValue("content", "TEXT"));
    columns.add(new BasicNameValue("status", "INTEGER"));
    columns.add(new BasicNameValue("time", "INTEGER"));
    columns.add(new BasicNameValue("mediaUrl", "TEXT"));
    columns.add(new BasicNameValue("duration", "INTEGER"));
    columns.add(new BasicNameValue("extraId", "INTEGER"));
    columns.add(new BasicNameValue("extra", "TEXT"));

    columns.add(new BasicNameValue("usercp", "INTEGER"));
    columns.add(new BasicNameValue("attach", "TEXT"));
    columns.add(new BasicNameValue("reserved1", "TEXT"));
    columns.add(new BasicNameValue("reserved2", "TEXT"));
    columns.add(new BasicNameValue("reserved3", "INTEGER"));
    columns.add(new BasicNameValue("reserved4", "INTEGER"));

    columns.add(new BasicNameValue("string1", "TEXT"));
    columns.add(new BasicNameValue("string2", "TEXT"));
    columns.add(new BasicNameValue("string3", "TEXT"));
    columns.add(new BasicNameValue("string4", "TEXT"));

    columns.add(new BasicNameValue("interger1", "INTEGER"));
    columns.add(new BasicNameValue("long1", "INTEGER"));

    // mChatType is in the unique key of both tables; default 0 keeps it non-NULL for rows that
    // omit it, so such rows still collide as the key intends.
    columns.add(new BasicNameValue("mChatType", "INTEGER default 0 "));
    columns.add(new BasicNameValue("nick", "TEXT"));
    columns.add(new BasicNameValue("avatar", "TEXT"));

    columns.add(new BasicNameValue("broadcstSendStatus", "INTEGER default -1 "));
    columns.add(new BasicNameValue("isVip", "INTEGER"));

    columns.add(new BasicNameValue("ver", "INTEGER default 0 "));
    // With REPLACE, storing a row whose msgId, fromId and mChatType all equal an existing row's
    // deletes that row and inserts the new one under a new _id. Writing the same key again
    // therefore overwrites the row instead of adding a duplicate.
    createTable(db, "msg", columns, " CONSTRAINT uniqueconstraint UNIQUE (msgId, fromId, mChatType) ON CONFLICT REPLACE");
  }

  private void createLastMsgTable(SQLiteDatabase db)
  {
    List<BasicNameValue> columns = new LinkedList<>();
    columns.add(new BasicNameValue("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
    columns.add(new BasicNameValue("anotherId", "INTEGER"));
    columns.add(new BasicNameValue("isVip", "INTEGER"));
    columns.add(new BasicNameValue("isNew", "INTEGER"));
    columns.add(new BasicNameValue("nick", "TEXT"));
    columns.add(new BasicNameValue("avatar", "TEXT"));
    columns.add(new BasicNameValue("crownId", "INTEGER"));

    columns.add(new BasicNameValue("msgId", "INTEGER"));
    columns.add(new BasicNameValue("fromId", "INTEGER"));
    columns.add(new BasicNameValue("type", "INTEGER"));
    columns.add(new BasicNameValue("content", "TEXT"));
    columns.add(new BasicNameValue("status", "INTEGER"));
    columns.add(new BasicNameValue("time", "INTEGER"));
    columns.add(new BasicNameValue("unreadNum", "INTEGER"));
    columns.add(new BasicNameValue("mediaUrl", "TEXT"));
    columns.add(new BasicNameValue("duration", "INTEGER"));
    columns.add(new BasicNameValue("extraId", "INTEGER"));
    columns.add(new BasicNameValue("extra", "TEXT"));
    columns.add(new BasicNameValue("usercp", "INTEGER"));
    columns.add(new BasicNameValue("attach", "TEXT"));
    columns.add(new BasicNameValue("rich", "INTEGER"));
    columns.add(new BasicNameValue("intimacy", "INTEGER"));

    columns.add(new BasicNameValue("reserved1", "TEXT"));
    columns.add(new BasicNameValue("reserved2", "TEXT"));
    columns.add(new BasicNameValue("reserved3", "INTEGER"));
    columns.add(new BasicNameValue("reserved4", "INTEGER"));

    columns.add(new BasicNameValue("string1", "TEXT"));
    columns.add(new BasicNameValue("interger1", "INTEGER"));
    columns.add(new BasicNameValue("mChatType", "INTEGER default 0 "));

    columns.add(new BasicNameValue("gName", "TEXT"));
    columns.add(new BasicNameValue("gAvatar", "TEXT"));
    columns.add(new BasicNameValue("gHasStar", "INTEGER"));

    columns.add(new BasicNameValue("isAtMsg", "INTEGER"));
    columns.add(new BasicNameValue("gLevel", "INTEGER"));
    columns.add(new BasicNameValue("gDraft", "TEXT"));
    // Keeps one row per (anotherId, mChatType). For example, two inserts with anotherId 5 and
    // mChatType 0 leave only the second row, holding the latest values written.
    createTable(db, "lastMsg", columns, " CONSTRAINT uniqueconstraint UNIQUE (anotherId, mChatType) ON CONFLICT REPLACE");
  }

  /**
   * Returns dataDir/dirName/fileName and creates the directory if absent; the file itself
   * is not created. Example: ("u1", "msg.db") gives dataDir/u1/msg.db.
   */
  public static File getDbFile(Context context, String dirName, String fileName)
  {
    String str = context.getApplicationInfo().dataDir + "/" + dirName + "/";
    File dir = new File(str);
    // mkdirs also creates any missing parent folders, and a directory that already exists is left
    // as it is.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return new File(str + fileName);
  }
}
