package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.LuckyPairInfo;

class CheckLuckyPairCallback extends LifecycleCallback<CheckLuckyPairCardResult> {
    final CircleDynamicPresenter presenter;

    CheckLuckyPairCallback(CircleDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CheckLuckyPairCardResult result) {
        if (result.getPairInfo() == null) {
            presenter.view.openLuckyPairCard(presenter.listInfo.getCircleInfo().getId(), presenter.listInfo.getCircleInfo().getPortrait(), 0, result.getCardList(), result.getPrice(), result.getTimes(), false);
        } else {
            LuckyPairInfo pairInfo = result.getPairInfo();
            if (pairInfo.getStatus() == 0) {
                presenter.view.openLuckyPairCard(presenter.listInfo.getCircleInfo().getId(), presenter.listInfo.getCircleInfo().getPortrait(), pairInfo.getId(), result.getCardList(), result.getPrice(), result.getTimes(), true);
            } else {
                presenter.view.showResendTips(pairInfo);
            }
        }
    }

    @Override
    protected void onError(int status, String info) {
        // The loading state is ended first, then both error overloads of the view receive the
        // message.
        presenter.view.onFinish();
        presenter.view.onError(info);
        presenter.view.onError(status, info);
    }
}
