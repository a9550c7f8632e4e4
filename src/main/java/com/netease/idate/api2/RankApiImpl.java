/*
 * Sends the three ranking requests as HTTP GETs through ApiClient. Each call builds a fresh
 * ParamsBuilder and passes the caller's LifecycleCallback straight through, and the callback's
 * generic type names the response class expected.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.model.meta.RankSummaryInfo;
import com.netease.service.protocol.meta.RankListInfo;

public final class RankApiImpl extends RankApi {

    /**
     * 达人排行榜入口数据
     */
    @Override
    public void loadRankSummary(LifecycleCallback<RankSummaryInfo> callback) {
        // Empty ParamsBuilder: the summary request takes no caller-supplied parameters.
        ApiClient.get("/rank/getranklist", new ParamsBuilder()
                .build(), callback);
    }

    @Override
    public void loadCpRankList(int rankId, int page, int pageSize, LifecycleCallback<CPRankListInfo> callback) {
        // loadCpRankList and loadRankUserList call the same endpoint; they differ only in the
        // response type requested and the paging values sent.
        ApiClient.get("/rank/getrankuserlist", new ParamsBuilder()
                .add("rankId", rankId)
                .add("page", page)
                .add("type", pageSize)
                .build(), callback);
    }

    @Override
    public void loadRankUserList(int rankId, int pageSize, int lastRankNum, String lastStatId, LifecycleCallback<RankListInfo> callback) {
        // The caller passes the last rank number and stat id it already holds; they go out as page
        // and statid rather than as a plain page index.
        ApiClient.get("/rank/getrankuserlist", new ParamsBuilder()
                .add("rankId", rankId)
                .add("type", pageSize)
                .add("page", lastRankNum)
                .add("statid", lastStatId)
                .build(), callback);
    }
}
