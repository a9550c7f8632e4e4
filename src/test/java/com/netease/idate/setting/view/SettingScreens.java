package com.netease.idate.setting.view;

import com.netease.date.Finger;

import android.app.Activity;
import android.view.View;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.util.PDEEngine;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** The way the settings tests reach their screens: a row of home's "me" page, or a row of the settings screen. */
public final class SettingScreens {
    private SettingScreens() {
    }

    /** Taps the row with the id on home's "me" page, once it is shown, and runs the screen that it starts. */
    static <T extends Activity> ActivityController<T> fromMe(FeedServer feed, int row, Class<T> screen) throws Exception {
        ActivityHome home = AlbumScreens.meTab(feed);
        View view = AlbumScreens.onMePage(home, row);
        feed.waitFor(view::isShown);
        Finger.tap(view);
        return next(home, screen);
    }

    /** Taps the row with the id on the settings screen (opened from the "me" page) and runs the screen that it starts. */
    static <T extends Activity> ActivityController<T> fromSettings(FeedServer feed, int row, Class<T> screen) throws Exception {
        ActivitySetting settings = fromMe(feed, R.id.pcenter_setting, ActivitySetting.class).get();
        feed.settle();
        Finger.tap(settings.findViewById(row));
        return next(settings, screen);
    }

    /** Taps the button of a system message with the extra (see tapSystemMessage); runs the screen that it starts. */
    static <T extends Activity> ActivityController<T> fromSystemMessage(FeedServer feed, JsonObject extra,
            Class<T> screen) throws Exception {
        return next(tapSystemMessage(feed, extra), screen);
    }

    /**
     * The system account's message with the extra on the server; taps its row in home's chat tab and, in the
     * conversation, the message's button; the conversation.
     */
    public static Activity tapSystemMessage(FeedServer feed, JsonObject extra) throws Exception {
        JsonObject message = Store.obj("sender", 0, "receiver", feed.me, "type", 0, "chatType", 0,
                "time", System.currentTimeMillis(), "status", 1, "ver", 1, "msgContent", PDEEngine.encode("Notice"));
        message.add("extra", extra);
        feed.server.store.put("message", message);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        Finger.tap(home.getChatTabView());
        ListView chats = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(chats, R.id.chat_item_content, "Notice") != null);
        Finger.tap(FeedServer.row(chats, R.id.chat_item_content, "Notice"));
        Activity session = next(home, ActivitySession.class).get();
        ListView messages = ((PullListView) session.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(messages, R.id.sys_action_layout) != null);
        Finger.tap(FeedServer.find(messages, R.id.sys_action_layout));
        return session;
    }

    /** Runs, laid out, the screen that the activity started last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().visible();
    }
}
