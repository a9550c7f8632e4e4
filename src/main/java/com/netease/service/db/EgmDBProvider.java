/*
 * Provides the account table under the com.netease.date authority, opening it through the shared
 * AccountDbHelper.
 */
package com.netease.service.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.netease.common.db.base.BaseDBProvider;

public class EgmDBProvider extends BaseDBProvider
{
  public EgmDBProvider()
  {
    super("com.netease.date", AccountTableNames.getTables());
  }

  @Override
  protected SQLiteOpenHelper getHelper() {
    return AccountDbHelper.getInstance(getContext());
  }
}
