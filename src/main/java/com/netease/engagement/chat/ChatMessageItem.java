package com.netease.engagement.chat;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.idate.d.yixinadd.PictureUploader;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * Base of the three chat rows (mine, the other side's, system). bindMessage keeps the bound
 * message and its session values for the subclasses, which lay out the row after calling it. The
 * row's footer holds the upload check box and the unread line.
 */
public abstract class ChatMessageItem {

    protected View itemView;
    protected ChatMessageAdapter chatAdapter;

    protected MessageInfo messageInfo;
    /**
     * True while the session shows fire (burn after reading) mode.
     */
    protected boolean fromSelf;
    protected String senderNick;
    protected String sessionId;

    protected PictureUploader statusListener;
    protected RelativeLayout labelContainer;

    /**
     * Set when the chat was opened from the other user's page: a tap on the avatar goes back.
     */
    boolean editMode;

    CheckBox uploadCheck;
    private View unreadTip;
    private boolean uploadMode;

    public ChatMessageItem(View itemView, ChatMessageAdapter chatAdapter) {
        this.itemView = itemView;
        this.chatAdapter = chatAdapter;
        uploadCheck = (CheckBox) itemView.findViewById(R.id.upload_check);
        unreadTip = itemView.findViewById(R.id.msg_unread_line);
    }

    public void bindMessage(MessageInfo message, boolean showTime, boolean fireMode, String senderNick) {
        this.messageInfo = message;
        this.fromSelf = fireMode;
        this.senderNick = senderNick;
        this.sessionId = senderNick;
        itemView.clearAnimation();
        itemView.setVisibility(View.VISIBLE);
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public ChatMessageAdapter getChatAdapter() {
        return chatAdapter;
    }

    public void setStatusListener(PictureUploader statusListener) {
        this.statusListener = statusListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The fire countdown bar of the row, or null for rows without one.
     */
    public ProgressBar getProgressBar() {
        return null;
    }

    /**
     * Called while a fire countdown runs.
     */
    public void release() {
    }

    /**
     * A fire message whose time is up fades out and leaves the database.
     */
    public void hideWithAnimation(ChatItemUserInfo userInfo) {
        itemView.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fake_fade_out));
        itemView.setVisibility(View.GONE);
        if (messageInfo != null) {
            MessageDao.deleteMessage(messageInfo);
        }
    }

    public void setUploadCheckVisible(boolean uploadMode, long time) {
        this.uploadMode = uploadMode;
        if (uploadCheck != null) {
            uploadCheck.setVisibility(uploadMode ? View.VISIBLE : View.GONE);
            uploadCheck.setOnClickListener(new UploadCheckClickListener(this, time));
        }
    }

    /**
     * Checked when time lies between the selected bounds (either order); a start of 0 means no
     * selection.
     */
    public void updateCheckState(long time, long rangeStart, long rangeEnd) {
        if (uploadCheck == null) {
            return;
        }
        boolean checked;
        if (rangeStart == 0) {
            checked = false;
        } else if (rangeEnd == 0) {
            checked = time == rangeStart;
        } else {
            checked = time >= Math.min(rangeStart, rangeEnd) && time <= Math.max(rangeStart, rangeEnd);
        }
        uploadCheck.setChecked(checked);
    }

    public void setUnreadTipVisible(boolean visible) {
        if (unreadTip != null) {
            unreadTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateLabels() {
        if (labelContainer != null) {
            labelContainer.setVisibility(uploadMode ? View.VISIBLE : View.GONE);
        }
    }
}
