package com.netease.idate.login.view;

import android.content.DialogInterface;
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
        // As in the resend dialog, only the button tagged BUTTON_NEGATIVE sends the type-30
        // loopback with the phone number. Dismissal is guarded against a null errorDialog.
        switch (((Integer) v.getTag()).intValue()) {
        case DialogInterface.BUTTON_NEGATIVE:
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
