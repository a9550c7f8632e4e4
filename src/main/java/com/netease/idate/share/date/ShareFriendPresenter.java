/*
 * Supplies the friend list and the share action for the share screen. loadFriends reads chat
 * friends from ChatDbWriter, uses an empty list if there are none, and hands itself to the view
 * through onFriendListReady; the adapter then reads rows by position. shareToFriend attaches the
 * chosen friend to the stored ShareEntity and reports success. For the current user's own uid it
 * reports an error instead.
 */
package com.netease.idate.share.date;

import com.netease.date.R;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendPresenter implements ShareFriendList {
    private ShareToDateView view;
    private List<SmallPortraitInfo> friends;
    private ShareEntity shareEntity;

    public ShareFriendPresenter(ShareToDateView shareToDateFriendActivity) {
        this.view = CircleCreateHelper.checkNotNull(shareToDateFriendActivity);
        // Starts empty so that getCount returns 0 if rows are requested before loadFriends has
        // run.
        this.friends = new ArrayList<SmallPortraitInfo>(0);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadFriends() {
        friends = ChatDbWriter.getChatFriends();
        // A null result from the database is replaced with an empty list, so getCount and friendAt
        // never see null.
        if (friends == null) {
            friends = new ArrayList<SmallPortraitInfo>(0);
        }
        view.onFriendListReady(this);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public String getNick(int position) {
        return friendAt(position).getNick();
    }

    @Override
    public long getUid(int position) {
        return friendAt(position).getUid();
    }

    @Override
    public boolean isVip(int position) {
        return friendAt(position).isVip();
    }

    @Override
    public boolean isOnline(int position) {
        return friendAt(position).getChatType() == 1;
    }

    @Override
    public String getPortraitUrl(int position) {
        return friendAt(position).getPortraitUrl192();
    }

    @Override
    public int getSex(int position) {
        return friendAt(position).getSex();
    }

    @Override
    public void shareToFriend(SmallPortraitInfo info) {
        // Silently ignores a null friend, such as an out-of-range row from getFriend, or a missing
        // share entity; the view gets no callback in either case.
        if (info == null || shareEntity == null) {
            return;
        }
        if (info.getUid() == AccountManager.getInstance().getUserIdLong()) {
            view.onShareError(R.string.text_can_not_share_self);
        } else {
            shareEntity.setPortrait(info);
            view.onShareSuccess(info, shareEntity);
        }
    }

    @Override
    public SmallPortraitInfo getFriend(int position) {
        // Bounds-checked, unlike friendAt, so a stale row position yields null and shareToFriend
        // ignores it.
        return friends != null && position >= 0 && position < friends.size() ? friends.get(position) : null;
    }

    /**
     * Unchecked lookup used by the row getters; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    private SmallPortraitInfo friendAt(int position) {
        return friends.get(position);
    }

    @Override
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
