/*
 * Fetches a lucky pair by id for LuckyPairResultFragment. Errors show the server's message as a
 * toast, and the loading dialog is dismissed in onFinish.
 */
package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GetLuckyPairResult;

class GetLuckyPairCallback extends LifecycleCallback<GetLuckyPairResult> {

    final LuckyPairResultFragment fragment;

    GetLuckyPairCallback(LuckyPairResultFragment fragment, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.fragment = fragment;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }

    @Override
    protected void onData(int status, String message, GetLuckyPairResult data) {
        // pairInfo must be replaced before bindResult runs, because bindResult reads every value
        // from it.
        fragment.pairInfo = data.getPairInfo();
        fragment.bindResult();
    }

    @Override
    protected void onError(int status, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
    }
}
