/*
 * Handler that runs FloatWindowManager's delayed visibility changes: message 0 hides the float
 * window and message 1 shows it.
 */
package com.netease.idate.music.floatwindow;

import android.os.Handler;
import android.os.Message;

class VisibilityHandler extends Handler {

	final FloatWindowManager owner;

	VisibilityHandler(FloatWindowManager owner) {
		this.owner = owner;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        switch (msg.what) {
            case 0:
                owner.hideFloat();
            break;
            case 1:
                owner.showFloat();
                break;
        }
    }
}
