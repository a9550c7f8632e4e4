/*
 * Receives the outcome of publishing a post and closes the loop on the send screen. Both paths
 * hide the loading dialog, show the returned text as a toast and post a SendDynamicState on the
 * default EventBus. Only success finishes the activity.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.request.SendDynamicRequest;
import com.netease.idate.model.SendDynamicState;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.SendDynamicInfo;
import com.netease.service.protocol.meta.SendDynamicResult;

class SendDynamicCallback extends SendDynamicRequest {
    final SendDynamicTask sendTask;

    SendDynamicCallback(SendDynamicTask sendTask, Activity activity, SendDynamicInfo sendInfo) {
        super(activity, sendInfo);
        this.sendTask = sendTask;
    }

    @Override
    protected void onSendResult(int state, final String text, SendDynamicResult sendDynamicResult) {
        super.onSendResult(state, text, sendDynamicResult);
        sendTask.activity.dismissLoadingDialog();
        ToastUtil.showToast(sendTask.activity, text);

        // The true flag marks success, and listeners get the server result attached.
        SendDynamicState sendDynamicState = new SendDynamicState(true);
        sendDynamicState.setResult(sendDynamicResult);
        EventBus.getDefault().post(sendDynamicState);

        sendTask.activity.finish();
    }

    @Override
    protected void onError(int errorCode, final String errorMsg) {
        super.onError(errorCode, errorMsg);
        // On failure the activity stays open with its input, and its scrolled flag is reset to
        // false.
        sendTask.activity.scrolled = false;
        SendDynamicState sendDynamicState = new SendDynamicState(false);
        sendDynamicState.setText(errorMsg);
        EventBus.getDefault().post(sendDynamicState);
        sendTask.activity.dismissLoadingDialog();
        ToastUtil.showToast(sendTask.activity, errorMsg);
    }
}
