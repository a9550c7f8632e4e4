/*
 * Base ranking API whose three request methods are empty stubs. RankApiImpl overrides each one to
 * send the request, so a plain RankApi sends nothing and never invokes the callback.
 */
package com.netease.idate.api2;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.model.meta.RankSummaryInfo;
import com.netease.service.protocol.meta.RankListInfo;

public class RankApi {
    public void loadRankSummary(LifecycleCallback<RankSummaryInfo> callback) {
    }

    public void loadCpRankList(int rankId, int page, int pageSize, LifecycleCallback<CPRankListInfo> callback) {
    }

    public void loadRankUserList(int rankId, int pageSize, int lastRankNum, String lastStatId, LifecycleCallback<RankListInfo> callback) {
    }
}
