/*
 * Feeds a view pager one ChatImageFragment page per chat message, passing each page the message's
 * media URL, sender, extra id, camera flag and the shared thumbnail width.
 */
package com.netease.idate.chat.image.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.netease.idate.chat.image.viewer.ChatImageFragment;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatImageAdapter extends FragmentStatePagerAdapter {

    private List<MessageInfo> messages = new ArrayList<>();
    private long currentUserId;

    private int thumbnailWidth;

    public ChatImageAdapter(FragmentManager fm) {
        super(fm);
        this.currentUserId = AccountManager.getInstance().getUserIdLong();
    }

    @Override
    public Fragment getItem(int position) {
        MessageInfo info = this.messages.get(position);
        // Private only for type 1 messages sent by someone other than the signed-in user, so the
        // user's own images of that type load as plain photos.
        boolean isPrivate = (info.getType() == 1) && (info.getSender() != currentUserId);
        return ChatImageFragment.newInstance(info.getMediaUrl(), isPrivate, info.getSender(), info.getExtraId(), info.getIsCameraPhoto(), thumbnailWidth);
    }

    /**
     * Affects only pages that getItem builds afterwards; existing fragments keep the width from
     * their arguments.
     */
    public void setThumbnailWidth(int width) {
        this.thumbnailWidth = width;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages;
    }
}
