/*
 * Opens the profile of a tapped user in a rank list. The tapped view's Integer tag is the row
 * index, which is used to look up the user through the adapter. When the uid is positive, it
 * starts the user page and reports a search event with that uid and index.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.stat.SearchEventType;
import com.netease.service.protocol.meta.RankUserInfo;

/**
 * 排行榜用户点击事件
 */
class RankClickListener implements View.OnClickListener {
    final RankListAdapter adapter;

    RankClickListener(RankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();

        RankUserInfo userInfo = adapter.getRankUser(index);
        long uid = userInfo.getUid();
        String sex = String.valueOf(userInfo.getSex());
        // A uid of 0 or below opens nothing and reports nothing.
        if (uid > 0) {
            ActivityUserPage.start(adapter.context, String.valueOf(uid), sex);
            SearchEventType.report(4, "search", uid, index);
        }
    }
}
