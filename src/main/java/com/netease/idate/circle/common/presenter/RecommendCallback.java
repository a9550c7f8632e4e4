/*
 * Delivers the recommendation response to `CircleRecommendModel`. The order clear, store, build
 * matters because `buildItems` appends without clearing. An error only reports the message to the
 * view, if it is still set, and leaves the previous items.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.common.module.CircleRecommandInfo;

class RecommendCallback extends LifecycleCallback<CircleRecommandInfo> {
    final CircleRecommendModel presenter;

    RecommendCallback(CircleRecommendModel presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CircleRecommandInfo object) {
        // Clears even when `object` is null, in which case `buildItems` returns early and the list
        // stays empty.
        presenter.items.clear();
        presenter.recommendInfo = object;
        presenter.buildItems();
    }

    @Override
    protected void onError(int status, String info) {
        if (presenter.view != null) {
            presenter.view.onError(info);
        }
    }
}
