/*
 * Forwards a tap on a skill slot to the loader's select listener, along with the slot's tagged
 * ChatSkillInfo and its 1-based position.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.meta.ChatSkillInfo;

class ChatSkillItemClickListener implements View.OnClickListener{
    final int position;
    final ChatSkillLoader loader;

    ChatSkillItemClickListener(ChatSkillLoader loader, int position){
        this.loader = loader;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
    	ChatSkillInfo chatSkill = (ChatSkillInfo) v.getTag();
    	// The listener is read at tap time, and with no listener the tap does nothing.
    	if(loader.listener != null) {
    		loader.listener.onSkillSelected(chatSkill, position);
    	}
    }
}
