/*
 * Holds the content URI for the msg table of the com.netease.date.msg provider.
 */
package com.netease.service.db;

import android.net.Uri;

public abstract interface MsgContract
{
  public static final Uri CONTENT_MSG_URI = Uri.parse("content://com.netease.date.msg/msg");
}
