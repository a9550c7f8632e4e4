/*
 * Fills the owner dialog's verification input from messages posted to this handler, then stops the
 * dialog's content observer.
 */
package com.netease.idate.d.yixinadd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//handler to process verification code
class SmsCodeHandler extends Handler {

    private final YixinAddFriendDialog owner;

    SmsCodeHandler(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only message type 1 is acted on, and only while the verify input exists and is
                // visible. Then msg.obj must be a non-null String, which is trimmed before it is
                // set. After that the dialog's contentObserver is unregistered from the content
                // resolver.
                if (owner.verifyInput != null && owner.verifyInput.getVisibility() == View.VISIBLE) {
                    String code = (String) msg.obj;
                    owner.verifyInput.setText(code.trim());
                    owner.context.getContentResolver().unregisterContentObserver(owner.contentObserver);
                }
                break;
            default:
        }
    }
}
