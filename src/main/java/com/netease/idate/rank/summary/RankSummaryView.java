/*
 * View contract: base callbacks plus one display method per summary slot, each taking an item that
 * may be null.
 */
package com.netease.idate.rank.summary;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.idate.rank.model.meta.RankSummaryItem;

public interface RankSummaryView extends BaseCallback {

	void showFamous(RankSummaryItem item);

	void showHot(RankSummaryItem item);

	void showNew(RankSummaryItem item);

	void showCp(RankSummaryItem item);

}
