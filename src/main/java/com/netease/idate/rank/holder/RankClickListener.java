/*
 * A callback for taps on a single-user ranking row.
 */
package com.netease.idate.rank.holder;

import com.netease.service.protocol.meta.RankUserInfo;

public interface RankClickListener {

    void onItemClick(int position, RankUserInfo user);
}
