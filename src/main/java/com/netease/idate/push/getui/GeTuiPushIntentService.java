/*
 * Receives the push SDK's callbacks as the registered intent service. For each transparent message
 * it sends feedback to the SDK, logs the message ids, and decodes the payload into a string that
 * dispatchMessage hands to MessageProcessor, tagged as a push from this SDK. When the SDK reports
 * a client id, the current user's alias and tags are set through GeTuiHelper. The remaining
 * callbacks only log what they receive.
 */
package com.netease.idate.push.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.netease.common.log.FileLog;
import com.netease.idate.push.message.MessageProcessor;
import com.netease.idate.push.message.entity.PushMessage;

public class GeTuiPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GeTui", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Sends feedback for this task and message id with a fixed action code before the payload
        // is handled; the returned flag is only logged and does not stop processing.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        FileLog.logVerbose("GeTui", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        FileLog.logVerbose("GeTui", "onReceiveMessageData -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid);

        // A null payload is only logged, so nothing reaches MessageProcessor.
        if (payload == null) {
            Log.d("GeTui", "receiver payload = null");
        } else {
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GeTui", "receiver payload = " + data);
            dispatchMessage(data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("GeTui", "onReceiveClientId -> " + "clientid = " + clientid);
        // Passes the service itself as the context, not the callback's context argument.
        GeTuiHelper.bindUserAlias(this);
        GeTuiHelper.setUserTags(this);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GeTui", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GeTui", "onReceiveCommandResult -> " + cmdMessage);
    }

    private void dispatchMessage(String data) {
        Log.d("DEBUG_ERROR_LOG", "GeTuiPushIntentService.onMsgReceive" + "------> data = [" + data + "]");

        // The raw payload string goes to the shared MessageProcessor with the source constant for
        // this SDK.
        MessageProcessor.getInstance().onReceiveMessage(data, PushMessage.SOURCE_GETUI_PUSH);
    }
}
