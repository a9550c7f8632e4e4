package com.netease.idate.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.netease.idate.push.message.MessageProcessor;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.pushservice.core.PushServiceManager;
import com.netease.pushservice.util.MessageUtil;
import com.netease.service.db.account.AccountManager;

/**
 * The app's side of its own push service (com.netease.pushservice): starts the service, binds the
 * signed-in user to the app's push domain, and hands each message that the service broadcasts for
 * that domain to the message processor, acknowledging the messages sent to the user.
 */
public class PushManager {
    private static PushManager instance;
    private static boolean pushInitialized;

    private final Context context;
    private BroadcastReceiver messageReceiver;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public static boolean isPushInitialized() {
        return pushInitialized;
    }

    /** Starts the push service (its settings come from the NETEASE_* meta-data) and listens for messages. */
    public static synchronized void initPush(Context context) {
        PushServiceManager manager = PushServiceManager.getInstance();
        manager.init(context.getApplicationContext());
        manager.startService(context.getApplicationContext());
        getInstance(context).listen(manager.getDomain());
        pushInitialized = true;
    }

    /** After a login attempt: starts push when it is not running yet, and binds the signed-in user. */
    public static void init(Context context) {
        if (!pushInitialized) {
            initPush(context);
        }
        getInstance(context).register();
    }

    /** Binds the signed-in user to the push domain, so that the server pushes that user's messages here. */
    public void register() {
        String uid = AccountManager.getInstance().getUserId();
        if (!pushInitialized || TextUtils.isEmpty(uid)) {
            return;
        }
        PushServiceManager manager = PushServiceManager.getInstance();
        manager.bindAccount(context, uid, manager.getDomain(), MessageUtil.generateUUID(context), uid,
                "", String.valueOf(System.currentTimeMillis()), "", false, null, null);
    }

    private synchronized void listen(final String domain) {
        if (messageReceiver != null || TextUtils.isEmpty(domain)) {
            return;
        }
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String topic = intent.getStringExtra("topic");
                String message = intent.getStringExtra("message");
                if (topic == null || message == null || !topic.startsWith(domain + "/")) {
                    return;
                }
                if (topic.endsWith("/specify")) {
                    PushServiceManager.getInstance().sendAck(ctx, domain, message);
                }
                MessageProcessor.getInstance().onReceiveMessage(message, PushMessage.SOURCE_HANGZHOU_PUSH);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(messageReceiver, new IntentFilter(domain + "_G7"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(messageReceiver, new IntentFilter(domain + "_G7"));
        }
    }
}
