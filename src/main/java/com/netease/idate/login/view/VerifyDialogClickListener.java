package com.netease.idate.login.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class VerifyDialogClickListener implements View.OnClickListener{
    final RegisterEntranceFragment fragment;

    VerifyDialogClickListener(RegisterEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tag BUTTON_NEGATIVE marks one dialog button. Only that button sends a type-30 loopback
        // carrying the phone number, but every button dismisses the dialog.
        switch (((Integer) v.getTag()).intValue()) {
        case DialogInterface.BUTTON_NEGATIVE:
            LoopBack data = new LoopBack();
            data.setType(30);
            data.setData(this.fragment.phoneInput.getText().toString());
            ProtocolManager.getInstance().sendLoopBack(data);
        }
        this.fragment.resendDialog.dismiss();
    }

}
