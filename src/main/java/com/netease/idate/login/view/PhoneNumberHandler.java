/*
 * Handler on the creating thread's looper that writes text into a weakly held input; message 1
 * carries a String as obj, which is trimmed before being set.
 */
package com.netease.idate.login.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.engagement.widget.DeleteableEditText;

import java.lang.ref.WeakReference;

class PhoneNumberHandler extends Handler {
    private WeakReference<DeleteableEditText> textRef;

    public PhoneNumberHandler(DeleteableEditText text) {
        textRef = new WeakReference<DeleteableEditText>(text);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (textRef.get() != null) {
                DeleteableEditText text = textRef.get();
                // The write is skipped once the input has been collected or while it is not
                // visible, so a gone or hidden page is left alone.
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    text.setText(((String) msg.obj).trim());
                }
            }

            break;
        default:
            break;
        }
    }
}
