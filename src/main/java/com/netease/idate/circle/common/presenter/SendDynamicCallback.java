/*
 * Reports the result of publishing a dynamic from `CircleDynamicPresenter`. After the base task
 * handles the result, a returned dynamic is put at the top of the feed and marked so a later page
 * fetch can drop its duplicate. The view is then told of success or failure with the server
 * message.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.net.request.SendDynamicTask;
import com.netease.service.protocol.meta.SendDynamicInfo;
import com.netease.service.protocol.meta.SendDynamicResult;

class SendDynamicCallback extends SendDynamicTask {
    final CircleDynamicPresenter presenter;

    SendDynamicCallback(CircleDynamicPresenter presenter, SendDynamicInfo sendInfo) {
        super(sendInfo);
        this.presenter = presenter;
    }

    @Override
    protected void onSendResult(int status, String info, SendDynamicResult object) {
        // The base task handles the result before the feed is changed.
        super.onSendResult(status, info, object);
        if (object != null && object.getDynamicInfo() != null) {
            presenter.dynamics.add(0, object.getDynamicInfo());
            // Lets `removeSentDynamic` remove this item once a fetched page also contains it.
            presenter.hasNewDynamic = true;
        }
        presenter.view.onSendSuccess(info);
    }

    @Override
    protected void onError(int status, String info) {
        super.onError(status, info);
        presenter.view.onSendFailure(info);
    }
}
