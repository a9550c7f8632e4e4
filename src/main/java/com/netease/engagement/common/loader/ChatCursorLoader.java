package com.netease.engagement.common.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * Loads one conversation's messages, oldest first, page by page from the newest: page 0 holds
 * the last 10, each further page 10 more, and addition that many more again. The cursor is
 * watched, so a stored or changed message loads the page again.
 */
public class ChatCursorLoader extends AsyncTaskLoader<Cursor> {

    /**
     * Set after this side sends a message, so the next start of a loader loads again.
     */
    private static boolean needRefresh;

    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private final long firstTime;
    private final int page;
    private final long otherUid;
    private final long myUid;
    private final long groupId;
    private final int chatType;
    private final long addition;
    private final boolean filter;
    private Cursor cursor;

    public ChatCursorLoader(Context context, long firstTime, int page, long otherUid, long myUid, long groupId,
                            int chatType, long addition, boolean filter) {
        super(context);
        this.firstTime = firstTime;
        this.page = page;
        this.otherUid = otherUid;
        this.myUid = myUid;
        this.groupId = groupId;
        this.chatType = chatType;
        this.addition = addition;
        this.filter = filter;
    }

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor c = query(page, addition);
        if (c != null) {
            c.getCount();
            c.registerContentObserver(observer);
        }
        return c;
    }

    /**
     * The newest page widened by count messages, for a jump back to the first unread one.
     */
    public Cursor queryLatest(int count) {
        return query(0, count);
    }

    private Cursor query(int startPage, long extra) {
        if (MessageInfo.isPrivate(chatType)) {
            return MessageDao.queryMessagePage(firstTime, startPage, otherUid, myUid, extra, filter);
        }
        return MessageDao.queryGroupMessagePage(firstTime, startPage, groupId, extra, filter);
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            // The adapter reads a delivered cursor from its current position on, so each
            // delivery starts before the first row.
            if (data != null && !data.isClosed()) {
                data.moveToPosition(-1);
            }
            super.deliverResult(data);
        }
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (cursor == null || takeContentChanged() || needRefresh) {
            needRefresh = false;
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        release();
    }

    /**
     * Closes the cursor this loader holds.
     */
    public void release() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
