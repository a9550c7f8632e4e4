package com.netease.idate.login.view;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class ErrorDialogClickListener implements android.view.View.OnClickListener{
    final RegisterEntranceFragment fragment;

    ErrorDialogClickListener(RegisterEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // As in the resend dialog, only the button tagged -2 sends the type-30 loopback with the
        // phone number. Dismissal is guarded against a null errorDialog.
        switch (((Integer) v.getTag()).intValue()) {
        case -2:
            LoopBack data = new LoopBack();
            data.setType(30);
            data.setData(this.fragment.phoneInput.getText().toString());
            ProtocolManager.getInstance().sendLoopBack(data);
        }
        if (this.fragment.errorDialog != null) {
            this.fragment.errorDialog.dismiss();
        }
    }

}
