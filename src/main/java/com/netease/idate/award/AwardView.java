/*
 * Receives award list results plus per-award updates: winner loaded, status change, a join,
 * recommended activities for one award, and the end of a refresh.
 */
package com.netease.idate.award;

import com.netease.idate.common.callback.ListCallback;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;

public interface AwardView extends ListCallback<AwardInfo> {
	public void onWinnerLoaded(int awardId,AwardWinnerInfo winnerInfo);
	public void onAwardStatusChanged(int awardId,String status,long winner);
	public void onJoinAward(JoinAward joinAward);
	public void onRecommendLoaded(List<RecommendActivityInfo> list, int awardId);
	public void onRefreshComplete();
}
