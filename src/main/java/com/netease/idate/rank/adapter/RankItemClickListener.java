/*
 * Handles a tap on a single-user ranking row. It reports the tap with its position, the user id
 * and the adapter's current log name and log type, then opens that user's profile page.
 */
package com.netease.idate.rank.adapter;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.rank.holder.RankClickListener;
import com.netease.service.stat.SearchEventType;
import com.netease.service.protocol.meta.RankUserInfo;

class RankItemClickListener implements RankClickListener {

    final RankAdapter adapter;

    RankItemClickListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, RankUserInfo user) {
        long uid = user.getUid();
        // The log name comes from the most recently appended page, not from the page that holds
        // the tapped user.
        SearchEventType.report(5, "top-list", uid, position, adapter.rankListInfo.getLogName(), adapter.logType);
        ActivityUserPage.start(adapter.context, String.valueOf(uid),
                String.valueOf(adapter.fromType));
    }

}
