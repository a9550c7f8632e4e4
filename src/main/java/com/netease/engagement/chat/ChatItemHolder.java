/*
 * Binds a ChatItemInfo to row views looked up once in the constructor, and is itself the row's
 * click and long-click listener. bind() must run before any tap, because onClick and onLongClick
 * read the chatItem it stores. A long press keeps the dialog it opens in pushDialog or
 * confirmDialog; these fields and chatItem are package-private, and each listener is built with
 * this holder.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.service.helper.DateFormatter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * One row of the chat list: the other user (or the group), the last message, its time and the
 * unread count. A tap opens the conversation; a long press offers push and delete for a private
 * chat, and leaving for a group chat.
 */
public class ChatItemHolder implements View.OnClickListener, View.OnLongClickListener {

    final View itemView;
    final Context context;
    ChatItemInfo chatItem;
    AlertDialog pushDialog;
    Dialog confirmDialog;

    private HeadView headView;
    private TextView nickText;
    private TextView contentText;
    private TextView timeText;
    private TextView unreadText;

    public ChatItemHolder(View itemView, Context context) {
        this.itemView = itemView;
        this.context = context;
        headView = (HeadView) itemView.findViewById(R.id.chat_item_head);
        nickText = (TextView) itemView.findViewById(R.id.chat_item_nick);
        contentText = (TextView) itemView.findViewById(R.id.chat_item_content);
        timeText = (TextView) itemView.findViewById(R.id.chat_item_time);
        unreadText = (TextView) itemView.findViewById(R.id.chat_item_unread);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setSticky(boolean sticky) {
        // A sticky row gets its own background colour; any other row gets the normal one.
        itemView.setBackgroundResource(sticky ? R.color.chat_item_sticky_bg : R.color.chat_item_bg);
    }

    public void bind(ChatItemInfo chatItem) {
        this.chatItem = chatItem;
        GroupInfo group = chatItem.getGroupInfo();
        ChatItemUserInfo user = chatItem.getAnotherUserInfo();
        // Group info comes first: a row with both a group and another user shows the group, with
        // no VIP mark and sex 0.
        if (group != null) {
            nickText.setText(group.getName());
            headView.setProfile(false, 0, group.getPortraitUrl192(), 2);
        } else if (user != null) {
            nickText.setText(user.getNick());
            headView.setProfile(user.isVip(), user.getSex(), user.getPortraitUrl192(), 2);
        }
        MessageInfo message = chatItem.getMessage();
        // A draft beats the last message; a message of type 0 shows its text and any other type
        // shows a generic label.
        if (!TextUtils.isEmpty(chatItem.getDraft())) {
            contentText.setText(context.getString(R.string.chat_item_draft, chatItem.getDraft()));
        } else if (message != null) {
            contentText.setText(message.getType() == 0 ? message.getMsgContent()
                    : context.getString(R.string.chat_item_other_message));
        } else {
            // With neither a draft nor a message, the text is cleared so no old row's content is
            // left behind.
            contentText.setText(null);
        }
        // No message leaves the time empty.
        timeText.setText(message != null ? DateFormatter.formatSmartTime(message.getTime()) : null);
        // Only a count above zero shows the badge; zero or less hides it.
        if (chatItem.getNotReadCount() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(String.valueOf(chatItem.getNotReadCount()));
        } else {
            unreadText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The same group-first rule as bind() picks which conversation opens.
        if (chatItem.getGroupInfo() != null) {
            ActivitySession.start(context, chatItem.getGroupInfo());
        } else {
            ActivitySession.start(context, chatItem.getAnotherUserInfo());
        }
    }

    /**
     * Tags follow the listeners: 0 toggles push and 1 deletes a private chat; -1 confirms leaving
     * a group.
     */
    @Override
    public boolean onLongClick(View v) {
        if (chatItem.getGroupInfo() != null) {
            // Each button gets its own listener instance.
            confirmDialog = DialogHelper.showTwoButtonDialog(context,
                    context.getString(R.string.chat_item_leave_group), null,
                    context.getString(R.string.cancel), context.getString(R.string.confirm),
                    new GroupLeaveClickListener(this), new GroupLeaveClickListener(this));
        } else {
            // The push entry's label follows the chat's current state: a chat with push closed
            // offers to open it.
            CharSequence[] items = new CharSequence[]{
                    context.getString(chatItem.isClosePush() ? R.string.chat_item_open_push : R.string.chat_item_close_push),
                    context.getString(R.string.chat_item_delete)};
            pushDialog = DialogHelper.showListDialog(context, chatItem.getAnotherUserInfo().getNick(), items,
                    new BlockUserClickListener(this));
            pushDialog.show();
        }
        // Returning true consumes the long press, so onClick does not also run.
        return true;
    }
}
