package com.netease.idate.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Takes away the push notifications once their chat is open.
 */
public class PushNotificationManager {
    private static PushNotificationManager instance;
    private final NotificationManager manager;

    private PushNotificationManager(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }
        return instance;
    }

    /** Removes the private chat notifications. */
    public void cancelNotification() {
        manager.cancel(PushNotifier.ID_CHAT);
        manager.cancel(PushNotifier.ID_AT);
    }

    /** Removes the group chat notification. */
    public void cancelGroupNotification() {
        manager.cancel(PushNotifier.ID_GROUP);
    }
}
