package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.util.PDEEngine;

import org.robolectric.Robolectric;

import stubs.server.Store;

/**
 * The way the chat tests reach a conversation: home's chats tab lists what the stand-in holds, a row opens
 * the conversation, and a group's conversation opens the group's settings from its title bar.
 */
public final class Conversations {
    private Conversations() {
    }

    /** A message from one user to another (or to a group, when groupId is not 0), kept by the stand-in. */
    public static void message(FeedServer backend, long from, long to, long groupId) {
        JsonObject m = Store.obj("sender", from, "receiver", groupId != 0 ? groupId : to, "type", 0,
                "chatType", groupId != 0 ? 1 : 0, "time", System.currentTimeMillis(), "status", 1, "ver", 1,
                "msgContent", PDEEngine.encode("Hello"));
        if (groupId != 0) {
            m.addProperty("groupId", groupId);
        }
        backend.server.store.put("message", m);
    }

    /** A group of the level that the stand-in holds, owned by its first member, where its owner said hello. */
    public static long group(FeedServer backend, String name, int level, long... members) {
        JsonArray ids = new JsonArray();
        for (long member : members) {
            ids.add(member);
        }
        JsonObject group = Store.obj("name", name, "owner", members[0], "groupLevel", level);
        group.add("memberIds", ids);
        long id = backend.server.store.put("group", group).get("id").getAsLong();
        message(backend, members[0], 0, id);
        return id;
    }

    /** Home, laid out, with its chats tab tapped. */
    public static ActivityHome chatsTab(FeedServer backend) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        backend.settle();
        return chatsTab(backend, home);
    }

    /** Taps home's chats tab. */
    public static ActivityHome chatsTab(FeedServer backend, ActivityHome home) throws Exception {
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3));
        backend.settle();
        return home;
    }

    /** Taps the chats tab's row of the user or group with that name: the conversation that it opens. */
    public static ActivitySession open(FeedServer backend, ActivityHome home, String name) throws Exception {
        ListView list = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        backend.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, name) != null);
        Finger.tap(FeedServer.row(list, R.id.chat_item_nick, name));
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivitySession chat = Robolectric.buildActivity(ActivitySession.class, next).setup().visible().get();
        backend.settle();
        return chat;
    }

    /** From home's chats tab, the group's conversation and its title bar's group button: the group's settings. */
    public static ActivityGroupChat settings(FeedServer backend, ActivityHome home, String name) throws Exception {
        ActivitySession chat = open(backend, home, name);
        Finger.tap(chat.getActionBarView().getRightButton());
        ActivityGroupChat settings = Robolectric.buildActivity(ActivityGroupChat.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        backend.settle();
        return settings;
    }

    /** Taps the group settings' add cell: the contact picker that it opens. */
    public static ActivityAddGroupMember addMember(FeedServer backend, ActivityGroupChat settings) throws Exception {
        Finger.tap(settings.findViewById(R.id.groupchat_addmember));
        ActivityAddGroupMember picker = Robolectric.buildActivity(ActivityAddGroupMember.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        backend.settle();
        return picker;
    }
}
