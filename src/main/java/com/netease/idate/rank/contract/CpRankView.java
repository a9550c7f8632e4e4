/*
 * The view that receives couple-ranking results, or null when loading fails.
 */
package com.netease.idate.rank.contract;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.idate.rank.model.meta.CPRankListInfo;

public interface CpRankView extends BaseCallback {

    void showCpRankList(CPRankListInfo cpRankListInfo);
}
