package com.netease.idate.circle.registerrecommend;

import com.netease.idate.net.request.RequestCallback;

/**
 * Passes the recommended list to the presenter; a null body and a failed request both pass null,
 * which the presenter shows as the empty state.
 */
class RecommendListCallback extends RequestCallback<RecommendCircleList> {
    final RecommendPresenter presenter;

    RecommendListCallback(RecommendPresenter recommendPresenter) {
        presenter = recommendPresenter;
    }

    @Override
    protected void onData(int stats, String msg, RecommendCircleList data) {
        presenter.setCircles(data == null ? null : data.getRecommendList());
    }

    @Override
    protected void onError(int error, String msg) {
        presenter.setCircles(null);
    }
}
