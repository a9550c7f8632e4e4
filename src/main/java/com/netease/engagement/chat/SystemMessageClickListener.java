/*
 * Passes a tap on a system message body to the holder's handleSysAction, with the extra's system
 * message type and the extra itself.
 */
package com.netease.engagement.chat;

import android.view.View;

class SystemMessageClickListener implements View.OnClickListener{
    final SystemMessageHolder.SystemMessageBodyHolder holder;

    SystemMessageClickListener(SystemMessageHolder.SystemMessageBodyHolder holder){
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
    	// A holder without an extra ignores taps.
    	if(holder.msgExtra != null){
    		holder.handleSysAction(holder.msgExtra.getSysMsgType(),holder.msgExtra);
    	}
    }
}
