/*
 * Click handler tied to one summary item that opens either the single-list or the multi-list page,
 * passing the item's id, name, sex and type.
 */
package com.netease.idate.rank.summary;

import android.view.View;

import com.netease.idate.rank.model.meta.RankSummaryItem;
import com.netease.idate.rank.view.ActivityMultiRankList;
import com.netease.idate.rank.view.ActivitySingleRankList;

class RankItemClickListener implements View.OnClickListener {

	private RankSummaryItem item;

	public RankItemClickListener(RankSummaryItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		int id = item.getId();
		String name = item.getName();
		int sex = item.getSex();
		int tabId = item.getType();
		// the list with id 8 always opens the multi-list page
		int rankCount = (id == 8) ? 2 : item.getRankCount();
		// Only a count of exactly 1 opens the single page; 0, 2 or more open the multi page, so id
		// 8 with its forced 2 lands there.
		if(rankCount == 1) {
			ActivitySingleRankList.start(v.getContext(), id, name,
					sex, tabId);
		} else {
			ActivityMultiRankList.start(v.getContext(), id, name,
					sex, tabId);
		}
	}

}
