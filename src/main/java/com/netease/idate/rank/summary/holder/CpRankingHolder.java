/*
 * Binds a summary item to a card with a title and two CpRankingView slots, filling slot i from
 * entry i of the item's paired-user list.
 */
package com.netease.idate.rank.summary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.rank.model.meta.CpUserInfo;
import com.netease.idate.rank.model.meta.RankSummaryItem;
import com.netease.idate.rank.summary.view.CpRankingView;

import java.util.List;

public class CpRankingHolder extends RecyclerView.ViewHolder {

	private TextView nameView;
	private CpRankingView[] cpViews;

	public CpRankingHolder(View itemView) {
		super(itemView);
		nameView = (TextView) this.itemView
				.findViewById(R.id.mTextViewRankingItemName);
		// Fixed at two slots, so entries after the second are never shown.
		cpViews = new CpRankingView[2];
		cpViews[0] = (CpRankingView) this.itemView
				.findViewById(R.id.mCpRankingView1);
		cpViews[1] = (CpRankingView) this.itemView
				.findViewById(R.id.mCpRankingView2);
	}

	public void bind(RankSummaryItem item) {
		nameView.setText(item.getName());
		List<CpUserInfo> list = item.getCpTopUserList();
		for(int i=0; i < cpViews.length; ++i) {
			// Slots with no matching entry are hidden; for example, a one-entry list shows slot 0
			// and hides slot 1.
			if(list == null || i >= list.size()) {
				cpViews[i].setVisibility(View.GONE);
			} else {
				cpViews[i].bind(i, list.get(i));
				cpViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

}
