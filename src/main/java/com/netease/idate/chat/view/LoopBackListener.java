/*
 * Listens for loopback results and makes ActivitySendImitationShowInvite send its gift when a
 * loopback of type 13 arrives; null loopbacks and other types are ignored.
 */
package com.netease.idate.chat.view;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class LoopBackListener extends ResultCallback {
	final ActivitySendImitationShowInvite outer;

	LoopBackListener(ActivitySendImitationShowInvite outer) {
		this.outer = outer;
	}

	@Override
    public void onLoopBackResult(int command, LoopBack loopback) {
        if(loopback != null){
        	switch (loopback.getType()) {
        	case 13:
        		outer.sendGift();
        		break;
        	}
        }
    }
}
