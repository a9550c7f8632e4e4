/*
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served by a registry).
 * Called members only. initialize() gives this install a client id; registerPushIntentService()
 * starts the app's GTIntentService, which hands the client id to onReceiveClientId. Messages
 * reach the app through GTIntentService.deliver (the intent that the SDK's service would send).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private String alias;
    private Tag[] tags;
    private final Map<String, Integer> feedback = new LinkedHashMap<String, Integer>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (clientId == null) {
            initialize(context, null);
        }
        Intent intent = new Intent(context, service);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        feedback.put(taskId + ":" + messageId, actionId);
        return true;
    }

    public boolean bindAlias(Context context, String alias) {
        if (clientId == null) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Unbinds the alias when it is the one bound to this client id. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (clientId == null || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** 0 on success; 20001 (too many tags) and 20005 (no client id yet) as the SDK documents. */
    public int setTag(Context context, Tag[] tags, String sn) {
        if (clientId == null) {
            return 20005;
        }
        if (tags == null || tags.length > 200) {
            return 20001;
        }
        this.tags = tags;
        return 0;
    }
}
