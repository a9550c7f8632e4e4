/*
 * Contract the share list UI reads from. It gives a position-indexed view of the loaded friends
 * plus the share action, and it is lifecycle-aware. In ShareFriendPresenter a share does nothing
 * unless setShareEntity has been called first.
 */
package com.netease.idate.share.date;

import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public interface ShareFriendList extends LifecycleCallback {
    void loadFriends();

    int getCount();

    String getNick(int position);

    long getUid(int position);

    boolean isVip(int position);

    boolean isOnline(int position);

    String getPortraitUrl(int position);

    int getSex(int position);

    void shareToFriend(SmallPortraitInfo friend);

    SmallPortraitInfo getFriend(int position);

    void setShareEntity(ShareEntity shareEntity);
}
