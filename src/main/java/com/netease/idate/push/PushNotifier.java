/*
 * Each public method turns its input into an id, a title, a text and a count, then hands them to
 * show. Titles fall back from the group name to the other user's nick to the app name. The
 * NotificationManager, and on Android O and later the channel, are set up once, when getInstance
 * first builds the singleton.
 */
package com.netease.idate.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.service.protocol.meta.ChatItemInfo;

/**
 * Shows the notifications of pushed messages: one notification a kind (chats, burn-after-reading,
 * mentions, system messages...), replaced by the next of its kind. A click opens the app.
 */
public class PushNotifier {
    /**
     * On Android O and later every post must name an existing channel; the constructor creates
     * this one.
     */
    static final String CHANNEL_ID = "push";
    /**
     * One id per kind. show also uses these as PendingIntent request codes, and
     * PushNotificationManager cancels by the same values.
     */
    static final int ID_CHAT = 1;
    static final int ID_GROUP = 2;
    static final int ID_FIRE = 3;
    static final int ID_AT = 4;
    static final int ID_DEFAULT = 5;
    static final int ID_SYS = 6;

    private static PushNotifier instance;
    private final Context context;
    private final NotificationManager manager;

    private PushNotifier(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized PushNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotifier(context);
        }
        return instance;
    }

    /** The chat notification: the chat's name and, when the server gave one, the alert text. */
    public void notifyChat(ChatItemInfo item, int unreadCount, int itemType, int itemState,
                           String text, boolean pinned, String alertBody) {
        // Text priority is alertBody, then text, then the item's message content. Example: empty
        // alertBody and empty text with message content "hi" gives "hi".
        String body = !TextUtils.isEmpty(alertBody) ? alertBody : text;
        if (TextUtils.isEmpty(body) && item != null && item.getMessage() != null) {
            body = item.getMessage().getMsgContent();
        }
        // A null item, or one without a message, counts as a private chat and goes under ID_CHAT.
        show(item != null && item.getMessage() != null && !item.getMessage().isPrivate() ? ID_GROUP : ID_CHAT,
                titleOf(item), body, unreadCount);
    }

    public void notifyChatItem(ChatItemInfo item) {
        // Unlike notifyChat, item must be non-null here, and no unread count is shown.
        show(item.getMessage() != null && !item.getMessage().isPrivate() ? ID_GROUP : ID_CHAT,
                titleOf(item), contentOf(item), 0);
    }

    public void notifyAtInfo(ChatItemInfo item) {
        show(ID_AT, titleOf(item), contentOf(item), 0);
    }

    public void notifySystemMessage(String content, ChatItemInfo item) {
        show(ID_SYS, titleOf(item), content, 0);
    }

    public void notifySystemItem(ChatItemInfo item) {
        show(ID_SYS, titleOf(item), contentOf(item), 0);
    }

    public void notifyFire(String summary) {
        // No title is passed, so show falls back to the app name.
        show(ID_FIRE, null, summary, 0);
    }

    public void notifyAtChat(String summary) {
        show(ID_AT, null, summary, 0);
    }

    public void notifyDefault(String summary) {
        show(ID_DEFAULT, null, summary, 0);
    }

    public void notifySys(String summary) {
        show(ID_SYS, null, summary, 0);
    }

    private String titleOf(ChatItemInfo item) {
        if (item != null) {
            // Only a group message whose group has a non-empty name uses that name; in every other
            // case the nick is tried next.
            if (item.getMessage() != null && !item.getMessage().isPrivate() && item.getGroupInfo() != null
                    && !TextUtils.isEmpty(item.getGroupInfo().getName())) {
                return item.getGroupInfo().getName();
            }
            if (item.getAnotherUserInfo() != null && !TextUtils.isEmpty(item.getAnotherUserInfo().getNick())) {
                return item.getAnotherUserInfo().getNick();
            }
        }
        return null;
    }

    private String contentOf(ChatItemInfo item) {
        return item != null && item.getMessage() != null ? item.getMessage().getMsgContent() : null;
    }

    private void show(int id, String title, String text, int number) {
        // An app without a launcher entry has no launch intent, so a package-only intent is used
        // instead.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            open = new Intent();
            open.setPackage(context.getPackageName());
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required from Android 12 on. FLAG_UPDATE_CURRENT refreshes an existing
        // pending intent with the same request code.
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true);
        // A count of 0 or 1 sets no number. Example: notifyChat with unreadCount 3 shows 3.
        if (number > 1) {
            builder.setNumber(number);
        }
        manager.notify(id, builder.build());
    }
}
