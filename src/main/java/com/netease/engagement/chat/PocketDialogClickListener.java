/*
 * Acts on the pocket message's long-press menu choice according to the message status, then
 * dismisses the menu.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class PocketDialogClickListener implements View.OnClickListener {

    final PocketMessageHolder holder;

    PocketDialogClickListener(PocketMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // Status 1 shows a single delete item, so any tag calls sendRequest; under status 2, tag 0
        // sends a type-3 loopback with the message and tag 1 calls sendRequest.
        if (holder.message.getStatus() == 1) {
            holder.sendRequest();
        } else if (holder.message.getStatus() == 2) {
            switch (tag) {
                case 0:
                    LoopBack loopBack = new LoopBack();
                    loopBack.setType(3);
                    loopBack.setData(holder.message);
                    ProtocolManager.getInstance().sendLoopBack(loopBack);
                    break;
                case 1:
                    holder.sendRequest();
                    break;
                default:
                    break;
            }
        }

        // Runs for every status and tag, including those that trigger no action.
        holder.menuDialog.dismiss();
    }
}
