/*
 * Receives ProtocolManager loopbacks for ChatUserPresenter while the presenter is started. Type 36
 * shows loading on the listener if one is attached. Every other type is ignored.
 */
package com.netease.idate.chat.presenter;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class LoopBackListener extends ResultCallback {
    final ChatUserPresenter presenter;

    LoopBackListener(ChatUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoopBackResult(int code, LoopBack loopBack) {
        switch (loopBack.getType()) {
            case 36:
                if (presenter.listener != null) {
                    presenter.listener.showLoading();
                }
                break;
        }

    }
}
