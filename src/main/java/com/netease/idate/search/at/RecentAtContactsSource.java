/*
 * Backs the picker with two lists shown as one: recent contacts first, then friends. Recents are
 * read from a JSON setting and friends from the chat database. addRecent rewrites the recents and
 * saves them, then reports the person to the view. All index methods derive from the two list
 * sizes.
 */
package com.netease.idate.search.at;

import com.alibaba.fastjson.JSON;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.common.log.FileLog;
import com.netease.service.settings.AppSettings;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @联系人数据：最近联系人与好友
 */
public class RecentAtContactsSource implements AtSearchDataSource {

    /**
     * Both lists start empty, so counts and lookups work before loadForType and stay empty for
     * unsupported types.
     */
    private List<SmallPortraitInfo> friendList = new ArrayList<>(0);
    private List<SmallPortraitInfo> recentList = new ArrayList<>(0);
    private AtSearchView view;

    public RecentAtContactsSource(AtSearchView view) {
        this.view = CircleCreateHelper.checkNotNull(view);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadForType(int typeRecentAt) {
        // Only types 1 to 4 load data; any other type keeps the current lists, but the view is
        // still refreshed.
        if(typeRecentAt == 2
                || typeRecentAt == 1
                || typeRecentAt == 4
                || typeRecentAt == 3) {
            recentList = loadCachedContacts();
            friendList = ChatDbWriter.queryFriends();
        }
        view.refreshList();
    }


    private List<SmallPortraitInfo> loadCachedContacts() {
        String json = AppSettings.getRecentAtContactsJson();
        List<SmallPortraitInfo> list = null;
        try {
            // A parse failure is logged and treated like missing data, giving an empty recent list
            // instead of an error.
            list = JSON.parseArray(json, SmallPortraitInfo.class);
        } catch (Exception e) {
            FileLog.logException(e);
        }
        if (null == list) {
            list = new ArrayList<>(0);
        }
        return list;
    }

    @Override
    public int getCount() {
        return recentList.size() + friendList.size();
    }

    @Override
    public boolean isRecent(int pos) {
        // True only for position 0 when at least one recent exists, which marks where the recent
        // header goes.
        return pos < recentList.size() && pos == 0;
    }

    @Override
    public boolean isAllFriendsHeader(int pos) {
        return pos == recentList.size();
    }

    @Override
    public SmallPortraitInfo getItem(int pos) {
        // Positions past the recent list map into the friends list. Example: with 2 recents,
        // position 3 returns friendList[1]. A position at or past the total count throws from
        // List.get.
        if (pos < recentList.size()) {
            return recentList.get(pos);
        } else {
            int offset = pos - recentList.size();
            return friendList.get(offset);
        }
    }

    @Override
    public void addRecent(SmallPortraitInfo item) {
        if (null == item) {
            return;
        }

        // An entry with the same uid is removed first, so picking a contact already listed moves
        // it to the front rather than duplicating it.
        for (int i = 0; i < recentList.size(); i++) {
            if (item.getUid() == recentList.get(i).getUid()) {
                recentList.remove(i);
                break;
            }
        }
        recentList.add(0, item);
        // 最多保留5个最近联系人
        int count = recentList.size();
        // Trims from the end down to five entries. Example: recents A–E plus new F gives F,A,B,C,D
        // after E is dropped.
        for (int i = count - 1; i >= 5; i--) {
            recentList.remove(i);
        }
        // The trimmed list is saved before the view is told, so the next loadCachedContacts reads
        // the updated order.
        AppSettings.saveRecentAtContactsJson(JSON.toJSONString(recentList));
        view.onPersonSelected(item);
    }

    @Override
    public int getRecentStartIndex() {
        // Returns -1 when there are no recents, which AtSearchScrollListener compares against the
        // first visible position.
        return (recentList != null && !recentList.isEmpty()) ? 0 : -1;
    }

    @Override
    public int getAllFriendsStartIndex() {
        // The friends section starts right after the recents, but Integer.MAX_VALUE is returned
        // when there are no friends, so no position ever counts as reaching it.
        int result = Integer.MAX_VALUE;
        if (recentList != null) {
            result = recentList.size();
        }
        if (friendList == null || friendList.isEmpty()) {
            result = Integer.MAX_VALUE;
        }
        return result;
    }

    @Override
    public boolean isLastRecent(int pos) {
        // With no recents this compares against -1, which no valid row position matches.
        return recentList != null &&
                pos == recentList.size() - 1;
    }
}
