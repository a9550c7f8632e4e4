/*
 * Opens no page itself: each click sends a LoopBack of type 29 with empty data through
 * ProtocolManager.sendLoopBack.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fg) {
        this.fragment = fg;
    }

    public void onClick(View v) {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(29);
        loopBack.setData("");
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
