/*
 * Shows private chat messages from a cursor without a chat fragment, reusing ChatMessageAdapter's
 * three layouts and holders. Rows are typed by comparing each sender with selfId, and every bind
 * works from the cursor alone. A row shows its timestamp when more than five minutes passed since
 * the previous row, and only private messages are bound.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.chat.ChatMessageItem;
import com.netease.engagement.chat.ChatMessageViewHolder;
import com.netease.engagement.chat.MyMessageHolder;
import com.netease.engagement.chat.SystemMessageHolder;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.MessageInfo;

/*
 * 精简版聊天adapter，只显示私聊消息
 */
public class SimpleChatAdapter extends ChatMessageAdapter {

    private long selfId;

    public SimpleChatAdapter(Context context, Cursor cursor, long selfId) {
        // Uses the parent constructor that sets no fragment, so fragment stays null and init()
        // does not run.
        super(context, cursor, true);
        this.selfId = selfId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
        ChatMessageItem holder;
        int type = getItemViewType(cursor.getPosition());
        if (type == 0) {
            view = View.inflate(context, R.layout.item_view_chat_my, null);
            holder = new MyMessageHolder(view, SimpleChatAdapter.this);
        } else if (type == 1) {
            view = View.inflate(context, R.layout.item_view_chat_another, null);
            holder = new ChatMessageViewHolder(view, SimpleChatAdapter.this);
        } else {
            view = View.inflate(context, R.layout.item_view_chat_system, null);
            holder = new SystemMessageHolder(view, SimpleChatAdapter.this);
        }
        // Unlike the parent, no status listener or edit mode is set on the holder.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (view != null && view.getTag() != null
                && view.getTag() instanceof ChatMessageItem) {
            ChatMessageItem holder = (ChatMessageItem) view.getTag();
            view.setVisibility(View.VISIBLE);
            if (cursor != null) {
                long time = Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("time")));
                MessageInfo message = MessageInfo.getMessageInfo(cursor);
                // Reads the previous row's time, then steps back so the cursor stays on the row
                // being bound; rows 301,000 ms apart show the time, 300,000 ms apart do not.
                if (cursor.moveToPrevious()) {
                    showTime = (time - Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("time")))) > 1000 * 60 * 5;
                    cursor.moveToNext();
                } else {
                    showTime = true;
                }
                // The background-lock flag is always false here, and the name shown comes from a
                // fixed string resource.
                if (message != null && message.isPrivate()) {
                    holder.bindMessage(message, showTime, false,
                            EngagementApp.getInstance().getResources().getString(R.string.string_abs_56285471));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0: 自己发送, 1: 对方发送, 2: 系统消息
        int res;
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        MessageInfo message = MessageInfo.getMessageInfo(cursor);
        if (message.getSender() == selfId) {
            res = 0;
        } else if (message.getSender() == 0 || message.getSender() == 1
                || message.getSender() == 4) {
            res = 2;
        } else {
            res = 1;
        }
        return res;
    }

}
