/*
 * Handles the buttons of the resend confirmation. Any click dismisses the holder's dialog and
 * clears its reference, and only the positive button re-queues the holder's message.
 */
package com.netease.engagement.chat;

import android.content.DialogInterface;
import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class ResendDialogListener implements View.OnClickListener {

    ResendDialogListener(MyMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clearing the field lets showResendDialog build a fresh dialog on the next tap of the
        // failed icon.
        if (holder.resendDialog != null) {
            holder.resendDialog.dismiss();
            holder.resendDialog = null;
        }
        // The button's tag must be an integer string. Only BUTTON_POSITIVE queues a type 3 loopback
        // carrying the bound message.
        int msgtype = Integer.valueOf(v.getTag().toString());
        if (msgtype == DialogInterface.BUTTON_POSITIVE) {
            LoopBack l = new LoopBack();
            l.setType(3);
            l.setData(holder.messageInfo);
            ProtocolManager.getInstance().sendLoopBack(l);

        }
    }

    final MyMessageHolder holder;
}
