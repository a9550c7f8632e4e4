/*
 * Binds a chat list cursor to rows; each row is inflated once with a ChatItemHolder in its tag and
 * rebound from the cursor's current row. getItem does not return row data but the row's anotherId
 * column, read after moving the cursor to that position.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.chat.ChatItemHolder;
import com.netease.service.protocol.meta.ChatItemInfo;

public class ChatListAdapter extends CursorAdapter {

    private boolean sticky;

    @Override
    public Object getItem(int position) {
        // Returns a Long id, or null when the cursor is missing or empty or cannot move there.
        return getAnotherId(position);
    }

    public ChatListAdapter(Context context, Cursor cursor) {
        // The true flag turns on auto-requery, so the cursor is re-queried when its content
        // changes.
        super(context, cursor, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Views without a ChatItemHolder tag are left unbound.
        if (view != null && view.getTag() != null && view.getTag() instanceof ChatItemHolder) {
            ChatItemHolder holder = (ChatItemHolder) view.getTag();
            holder.bind(ChatItemInfo.getChatItemInfo(cursor));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_view_chat_list, null);
        ChatItemHolder holder = new ChatItemHolder(view, mContext);
        if (sticky) {
            holder.setSticky(true);
        }
        view.setTag(holder);
        return view;
    }

    public Long getAnotherId(int position) {
        Cursor cursor = getCursor();
        // Moves the adapter's own cursor, so its position changes for any later reader.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToPosition(position)) {
            // The cursor must have an anotherId column; otherwise getColumnIndex returns -1 and
            // the read fails.
            return cursor.getLong(cursor.getColumnIndex("anotherId"));
        }
        return null;
    }
}
