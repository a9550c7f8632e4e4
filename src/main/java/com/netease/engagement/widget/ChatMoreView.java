package com.netease.engagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.engagement.dialog.SessionBottomViewHelper;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * The "more" panel under the chat input bar: a grid of the extra things to send. A private chat
 * offers picture, video, burn after reading, gift, lucky pair card and music; a group chat offers
 * picture, video, red packet, lucky pair card and music. A tap goes to the input bar's helper.
 */
public class ChatMoreView extends GridView {
    final Context context;
    String[] items = new String[0];
    SessionBottomViewHelper actionListener;
    private ChatMoreGridAdapter adapter;

    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setNumColumns(4);
    }

    public void init(ChatSessionFragment host, SessionBottomViewHelper helper, int chatType) {
        actionListener = helper;
        if (MessageInfo.isPrivate(chatType)) {
            items = new String[] {context.getString(R.string.more_picture), context.getString(R.string.more_video),
                    context.getString(R.string.more_fire), context.getString(R.string.more_gift),
                    context.getString(R.string.more_luckypaircard), context.getString(R.string.more_music)};
        } else {
            items = new String[] {context.getString(R.string.more_picture), context.getString(R.string.more_video),
                    context.getString(R.string.more_icon), context.getString(R.string.more_luckypaircard),
                    context.getString(R.string.more_music)};
        }
        adapter = new ChatMoreGridAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new ChatMoreItemClickListener(this));
    }

    /** Redraws the items, as after burn after reading was switched. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void applyTheme() {
        setBackgroundColor(getResources().getColor(ChatSessionFragment.isBackgroundLocked()
                ? R.color.chat_fire_bg : R.color.emoji_keyboard_bg));
        refresh();
    }
}
