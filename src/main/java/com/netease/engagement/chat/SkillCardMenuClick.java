/*
 * Handles a tap on a skill card menu entry. The index is read from the tapped view's tag.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class SkillCardMenuClick implements View.OnClickListener {

    final SkillCardMessageHolder holder;

    SkillCardMenuClick(SkillCardMessageHolder item){
        holder = item;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // With status 1, any entry calls sendRequest. With status 2, index 0 posts a type 3
        // LoopBack, index 1 calls sendRequest, and other indices do nothing.
        if (holder.message.getStatus() == 1) {
            holder.sendRequest();
        } else if (holder.message.getStatus() == 2) {
            switch (index) {
                case 0:
                    LoopBack loopback = new LoopBack();
                    loopback.setType(3);
                    loopback.setData(holder.message);
                    ProtocolManager.getInstance().sendLoopBack(loopback);
                    break;
                case 1:
                    holder.sendRequest();
                    break;
            }
        }
        // Runs for every status and relies on menuDialog having been set by showOperationMenu.
        holder.menuDialog.dismiss();
    }
}
