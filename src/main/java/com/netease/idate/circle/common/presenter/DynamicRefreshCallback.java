/*
 * Wraps `LuckyPairCallback` for a fragment while holding a `CircleDynamicPresenter`.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.net.request.LuckyPairCallback;
import com.netease.idate.common.BaseFragment;

/**
 * Keeps the presenter reference. onFinish only delegates to LuckyPairCallback.
 */
class DynamicRefreshCallback extends LuckyPairCallback {
    final CircleDynamicPresenter presenter;

    DynamicRefreshCallback(CircleDynamicPresenter presenter, BaseFragment baseFragment) {
        super(baseFragment);
        this.presenter = presenter;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
    }
}
