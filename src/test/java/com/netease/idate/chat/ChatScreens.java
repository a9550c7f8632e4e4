package com.netease.idate.chat;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.util.PDEEngine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The way the chat tests reach a conversation: home, its chats tab, the conversation's row. */
public final class ChatScreens {
    private ChatScreens() {
    }

    /** A text that the user sent to the signed-in user a minute ago, as the stand-in keeps it. */
    public static JsonObject received(FeedServer feed, long from, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("sender", from);
        message.addProperty("receiver", feed.me);
        message.addProperty("type", 0);
        message.addProperty("time", System.currentTimeMillis() - 60000);
        message.addProperty("status", 1);
        message.addProperty("ver", 1);
        message.addProperty("msgContent", PDEEngine.encode(text));
        feed.server.store.put("message", message);
        message.addProperty("msgId", message.get("id").getAsLong());
        return message;
    }

    /** Opens home, taps its chats tab and the row of the conversation with the given name, and opens that chat. */
    public static ActivitySession chatFromHome(FeedServer feed, String name) throws Exception {
        return chatFromHome(feed, name, new ArrayList<>());
    }

    /** As above, adding the screens that it opens to the list (to be closed when another user takes over). */
    public static ActivitySession chatFromHome(FeedServer feed, String name, List<ActivityController<?>> opened)
            throws Exception {
        ActivityController<ActivityHome> homeScreen = Robolectric.buildActivity(ActivityHome.class).setup().visible();
        opened.add(homeScreen);
        ActivityHome home = homeScreen.get();
        feed.settle();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3));
        ListView list = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, name) != null);
        View row = FeedServer.row(list, R.id.chat_item_nick, name);
        Finger.tap(row);
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<ActivitySession> chat = Robolectric.buildActivity(ActivitySession.class, next).setup().visible();
        opened.add(chat);
        feed.settle();
        return chat.get();
    }
}
