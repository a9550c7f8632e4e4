/*
 * Provides the msg and lastMsg tables under the com.netease.date.msg authority.
 */
package com.netease.service.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.netease.common.db.base.BaseDBProvider;
import com.netease.service.app.AppContext;

public class MsgDbProvider extends BaseDBProvider
{
  public MsgDbProvider()
  {
    super(AppContext.getAppContext(), "com.netease.date.msg", MsgTableNames.getTables());
  }

  @Override
  public SQLiteOpenHelper getHelper() {
    // Goes through getInstance each time, so a helper for the new user is returned once the user
    // id changes.
    return MsgDbHelper.getInstance(getProviderContext());
  }
}
