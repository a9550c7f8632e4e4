/*
 * Dialog button handler on the bind-mobile screen that sends the typed phone number as a type-30
 * loopback message through the protocol manager.
 */
package com.netease.idate.login.view;

import android.content.DialogInterface;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class BindMobileDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ActivityBindMobile activity;

    BindMobileDialogClickListener(ActivityBindMobile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so each button of the dialog sends the same message.
        LoopBack data = new LoopBack();
        data.setType(30);
        data.setData(this.activity.phoneInput.getText().toString());
        ProtocolManager.getInstance().sendLoopBack(data);
    }
}
