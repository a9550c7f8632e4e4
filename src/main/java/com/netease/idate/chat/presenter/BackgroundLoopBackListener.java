/*
 * Loopback callback for the background presenter. Type 36 with a BackgroundMsg payload is passed
 * to the view to show, type 35 tells the view to clear its background, and other types are
 * ignored. The presenter adds it to and removes it from the protocol manager.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class BackgroundLoopBackListener extends ResultCallback {

    final BackgroundPresenter presenter;

    BackgroundLoopBackListener(BackgroundPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onLoopBackResult(int code, LoopBack obj) {
        super.onLoopBackResult(code, obj);
        int type = obj.getType();

        if (36 == type) {
            if (obj.getData() instanceof BackgroundMsg) {
                BackgroundMsg msg = (BackgroundMsg) obj.getData();
                presenter.view.showBackgroundMsg(msg);
            }
        } else if (35 == type) {
            presenter.view.clearBackground();

        }
    }


}
