/*
 * Holds the content URI for the account table of the com.netease.date provider.
 */
package com.netease.service.db;

import android.net.Uri;

public abstract interface AccountContract
{
  public static final Uri ACCOUNT_URI = Uri.parse("content://com.netease.date/account");
}
