/*
 * Handles a tap on a skill card bubble by sending a type 19 LoopBack that carries the holder's
 * message through ProtocolManager.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class SkillCardClickListener implements View.OnClickListener{
    final SkillCardHolder holder;
    SkillCardClickListener(SkillCardHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the adapter's tagEnabled flag is set.
        if(holder.adapter.tagEnabled)
        {
            return;
        }
        LoopBack loopBack = new LoopBack();
	        loopBack.setType(19);
	        loopBack.setData(holder.message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
