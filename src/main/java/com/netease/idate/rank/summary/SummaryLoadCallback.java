/*
 * Passes the API result to the presenter: data, even when null, goes to onDataLoaded, and any
 * error is passed on as null, so both cases end on the same path.
 */
package com.netease.idate.rank.summary;

import com.netease.idate.api.callback.ApiCallback;
import com.netease.idate.rank.model.meta.RankSummaryInfo;

class SummaryLoadCallback extends
		ApiCallback<RankSummaryInfo> {

	final RankSummaryPresenterImpl presenter;

	SummaryLoadCallback(RankSummaryPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void onData(int status, String message, RankSummaryInfo data) {
		presenter.onDataLoaded(data);
	}

	@Override
	protected void onError(int errorCode, String message) {
		presenter.onDataLoaded(null);
	}

}
