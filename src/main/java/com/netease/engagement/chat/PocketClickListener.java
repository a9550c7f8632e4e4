/*
 * Sends a type-22 loopback carrying the holder's current message when the pocket bubble is tapped.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class PocketClickListener implements View.OnClickListener {

    final PocketMessageHolder holder;

    PocketClickListener(PocketMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the adapter's isBusy flag is set, so nothing is sent then.
        if (!holder.adapter.isBusy) {
            LoopBack loopBack = new LoopBack();
            loopBack.setType(22);
            loopBack.setData(holder.message);
            ProtocolManager.getInstance().sendLoopBack(loopBack);
        }
    }
}
