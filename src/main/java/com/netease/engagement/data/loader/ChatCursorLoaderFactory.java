package com.netease.engagement.data.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.netease.service.db.LastMsgContract;

/**
 * The chat list's loader: the last message of each conversation, filtered by selectType (0 all,
 * 1 unread, 2 starred, 3 groups) and ordered by sortType (0 newest first, 1 by wealth, 2 by
 * intimacy).
 */
public class ChatCursorLoaderFactory {

    public static Loader<Cursor> create(Context context, int sortType, int selectType) {
        String selection;
        switch (selectType) {
            case 1:
                selection = "unreadNum>0";
                break;
            case 2:
                selection = "interger1=1 OR gHasStar=1";
                break;
            case 3:
                selection = "mChatType<>0";
                break;
            default:
                selection = null;
                break;
        }
        String order;
        switch (sortType) {
            case 1:
                order = "rich DESC, time DESC";
                break;
            case 2:
                order = "intimacy DESC, time DESC";
                break;
            default:
                order = "time DESC";
                break;
        }
        return new CursorLoader(context, LastMsgContract.LAST_MSG_URI, null, selection, null, order);
    }
}
