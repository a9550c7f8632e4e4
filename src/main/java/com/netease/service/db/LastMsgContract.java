/*
 * Names the lastMsg content URI and inherits the BaseColumns names and MsgContract's msg URI.
 */
package com.netease.service.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LastMsgContract
  implements BaseColumns, MsgContract
{
  public static final Uri LAST_MSG_URI = Uri.parse("content://com.netease.date.msg/lastMsg");
}
