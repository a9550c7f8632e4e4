/*
 * Handles the result of the follow request sent by RecommendPresenter.submitSelection. Both
 * outcomes first close the view's loading indicator and then report success or failure, which
 * decides whether the screen moves on.
 */
package com.netease.idate.circle.registerrecommend;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.RequestCallback;

class AttentionCallback extends RequestCallback<Object> {
    final RecommendPresenter presenter;

    AttentionCallback(RecommendPresenter recommendPresenter) {
        presenter = recommendPresenter;
    }

    @Override
    protected void onData(int stats, String msg, Object data) {
        presenter.view.onFinish();
        presenter.view.onAttentionResult(true);
    }

    @Override
    protected void onError(int error, String msg) {
        presenter.view.onFinish();
        // On failure the server message is shown as a toast before the result is reported.
        ToastUtil.showCustomToast(msg);
        presenter.view.onAttentionResult(false);
    }
}
