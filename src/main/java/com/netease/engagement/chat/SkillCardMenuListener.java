/*
 * Acts on the chosen skill card menu entry, using the clicked view's integer tag as the entry
 * index and the message status to decide what to do.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class SkillCardMenuListener implements View.OnClickListener{
    final SkillCardHolder holder;

    SkillCardMenuListener(SkillCardHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        int tag = (int) view.getTag();
        // With status 1 the menu has one entry, so any tag leads to sendRequest.
        if(holder.message.getStatus() == 1){
            holder.sendRequest();
        }else if (holder.message.getStatus() == 2){
            // Tag 0 sends a type 3 LoopBack with the message, and tag 1 resends.
            switch (tag){
                case 0:
                    LoopBack deleteLoopback = new LoopBack();
                    deleteLoopback.setType(3);
                    deleteLoopback.setData(holder.message);
                    ProtocolManager.getInstance().sendLoopBack(deleteLoopback);
                    break;
                case 1:
                    holder.sendRequest();
                    break;
                default:
                    break;
            }
        }
        // Dismisses the dialog for every status, including those that trigger no action.
        holder.dialog.dismiss();
    }
}
