/*
 * Binds a summary item to a card with a title and three SingleUserRankingView slots, filling slot
 * i from entry i of the item's top-user list and passing i as its position.
 */
package com.netease.idate.rank.summary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.rank.model.meta.RankSummaryItem;
import com.netease.idate.rank.summary.view.SingleUserRankingView;
import com.netease.service.protocol.meta.RankUserInfo;

import java.util.List;

public class SingleRankingHolder extends RecyclerView.ViewHolder {

	private TextView nameView;
	private SingleUserRankingView[] singleViews;

	public SingleRankingHolder(View itemView) {
		super(itemView);
		nameView = (TextView) this.itemView
				.findViewById(R.id.mTextViewRankingItemName);
		// Three slots, so any fourth or later user in the list is not shown.
		singleViews = new SingleUserRankingView[3];
		singleViews[0] = (SingleUserRankingView) this.itemView
				.findViewById(R.id.mSingleUserRankingView1);
		singleViews[1] = (SingleUserRankingView) this.itemView
				.findViewById(R.id.mSingleUserRankingView2);
		singleViews[2] = (SingleUserRankingView) this.itemView
				.findViewById(R.id.mSingleUserRankingView3);
	}

	public void bind(RankSummaryItem item) {
		nameView.setText(item.getName());
		List<RankUserInfo> list = item.getTopUserList();
		for(int i=0; i < singleViews.length; ++i) {
			// A null list hides all three slots; a two-entry list binds slots 0 and 1 and hides
			// slot 2.
			if(list == null || i >= list.size()) {
				singleViews[i].setVisibility(View.GONE);
			} else {
				// Visibility is set again on every bind, so a slot hidden earlier reappears once
				// it has data.
				singleViews[i].bind(i, list.get(i));
				singleViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

}
