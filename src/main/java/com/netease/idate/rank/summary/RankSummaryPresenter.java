/*
 * Presenter contract: lifecycle callbacks plus one request to load summary data.
 */
package com.netease.idate.rank.summary;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface RankSummaryPresenter extends LifecycleCallback {

	void loadData();

}
