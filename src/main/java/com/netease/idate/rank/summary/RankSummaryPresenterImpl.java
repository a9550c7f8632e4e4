/*
 * Fetches the rank summary and hands it to the view. loadData sends the request with a
 * SummaryLoadCallback and shows loading. The callback reports back through onDataLoaded, which
 * closes loading, then either signals an error on null data or picks four items by id and passes
 * each one to its view slot.
 */
package com.netease.idate.rank.summary;

import com.netease.idate.api.IdateApi;
import com.netease.idate.rank.model.meta.RankSummaryInfo;
import com.netease.idate.rank.model.meta.RankSummaryItem;
import com.netease.service.db.account.AccountManager;

import java.util.List;

public class RankSummaryPresenterImpl implements RankSummaryPresenter {

	private RankSummaryView view;
	private RankSummaryInfo info;

	public RankSummaryPresenterImpl(RankSummaryView view) {
		this.view = view;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void loadData() {
		IdateApi.getInstance().getRankSummary(new SummaryLoadCallback(this));
		view.onRequestStart();
	}

	/**
	 * Package-private so SummaryLoadCallback can call it; it receives null whenever the request
	 * fails.
	 */
	final void onDataLoaded(RankSummaryInfo info) {
		view.onFinish();
		this.info = info;
		if(this.info == null) {
			view.onError(null);
		} else {
			// the account's sex picks which set of list ids is shown; id 8 is the CP list
			boolean female = AccountManager.getInstance().getSex() == 1;
			RankSummaryItem famousItem = findItem(info, female ? 10 : 9);
			RankSummaryItem hotItem = findItem(info, female ? 1 : 5);
			RankSummaryItem newItem = findItem(info, female ? 0 : 4);
			RankSummaryItem cpItem = findItem(info, 8);
			view.showFamous(famousItem);
			view.showHot(hotItem);
			view.showNew(newItem);
			view.showCp(cpItem);
		}
	}

	/**
	 * A linear search that returns the first non-null item whose id matches. It returns null when
	 * the list is null or nothing matches, and the activity then hides that slot.
	 */
	private RankSummaryItem findItem(RankSummaryInfo info, int type) {
		List<RankSummaryItem> list = info.getRankInfoList();
		if(list != null) {
			for(int i=0; i<list.size(); ++i) {
				RankSummaryItem item = list.get(i);
				if(item != null && item.getId() == type) {
					return item;
				}
			}
		}
		return null;
	}

}
