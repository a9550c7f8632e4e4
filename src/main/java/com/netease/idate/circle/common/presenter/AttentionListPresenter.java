/*
 * Variant of CircleListPresenter for the followed-circles list. refresh fetches page 0 of circle
 * attention, and each later page appends its follow list. Whether more pages remain is judged
 * against the followed total, not the created count.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleAttentionInfo;

public class AttentionListPresenter extends CircleListPresenter {

    public AttentionListPresenter(CircleView view) {
        super(view);
    }

    @Override
    public void refresh() {
        IdateApi.getInstance().getCircleAttention(0, new AttentionLoadCallback(this));
    }

    @Override
    protected boolean hasMoreCreated() {
        // True while the server's followed total exceeds the rows held; for example, a total of 25
        // with 20 rows loaded gives true.
        return attentionInfo.getFollowListTotalCount() > circleList.size();
    }

    @Override
    public void loadPage(int page) {
        IdateApi.getInstance().getCircleAttention(page, new AttentionMoreCallback(this));
    }

    @Override
    protected void appendCreated(CircleAttentionInfo info) {

        if (info.getFollowList() != null) {
            circleList.addAll(info.getFollowList());
        }
        // The view is told whether more followed circles remain after the page is appended.
        if (view != null) {
            view.setRefreshing(hasMoreCreated());
        }
    }
}
