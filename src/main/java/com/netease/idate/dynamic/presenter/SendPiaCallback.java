/*
 * Reply handler for sendPia, holding the pia that was sent.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.protocol.meta.SendPiaInfo;

class SendPiaCallback extends LifecycleCallback<SendPiaInfo> {

    final PiaPresenterImpl presenter;
    final PiaInfo pia;

    SendPiaCallback(PiaPresenterImpl presenter, PiaInfo pia) {
        this.presenter = presenter;
        this.pia = pia;
    }

    @Override
    protected void onData(int code, String msg, SendPiaInfo entity) {

        // The reply entity is read first and must be non-null; isShowWj decides whether the view
        // also gets showSendResult.
        boolean bShowWj = entity.isShowWj();
        if (presenter.view != null) {
            presenter.view.onFinish();
            if (bShowWj) {
                presenter.view.showSendResult(entity);
            }
            presenter.view.showPiaResult(true, msg, entity.getPiaInfo());
            // Asks the view to replace the sent pia's id with the id the server returned, wherever
            // its page cache holds that pia.
            presenter.view.updatePiaStatus(pia.id, entity.getPiaInfo().id);
        }
    }

    @Override
    protected void onError(int code, String msg) {
        // Every error code takes the default branch, which reloads the detail for the sent pia's
        // id, ends the loading and shows the message.
        switch (code) {
            default:
                if (presenter.view != null) {
                    // 要求服务器重新加载蹊径信息
                    presenter.view.loadDetail(pia.id);
                    presenter.view.onFinish();
                    presenter.view.onError(msg);
                }
                break;

        }

    }

}
