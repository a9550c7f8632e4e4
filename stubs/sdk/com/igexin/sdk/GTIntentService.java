/*
 * Stand-in for the Getui push SDK's GTIntentService (not served by a registry): the app's
 * subclass receives the SDK's callbacks. Each intent that reaches the service is turned into the
 * callback that it stands for: a client id, or a transmitted message.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "getui.clientid";
    static final String EXTRA_PAYLOAD = "getui.payload";
    static final String EXTRA_TASK_ID = "getui.taskid";
    static final String EXTRA_MESSAGE_ID = "getui.messageid";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onHandle(intent);
        }
        return START_NOT_STICKY;
    }

    private void onHandle(Intent intent) {
        Context context = getApplicationContext();
        onReceiveServicePid(context, Process.myPid());
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            onReceiveOnlineState(context, true);
        }
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            GTTransmitMessage msg = new GTTransmitMessage();
            msg.setAppid(context.getPackageName());
            msg.setPkgName(context.getPackageName());
            msg.setTaskId(intent.getStringExtra(EXTRA_TASK_ID));
            msg.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
            msg.setPayload(intent.getByteArrayExtra(EXTRA_PAYLOAD));
            msg.setClientId(PushManager.getInstance().getClientid(context));
            onReceiveMessageData(context, msg);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
