/*
 * Checks that ActivityGroupChatInvitee, opened from the not-joined row of a group's settings,
 * lists a user taken from the group's invitedIds. It checks this both when the list is first shown
 * and after the activity is recreated. Each test writes invitedIds straight into the stored group
 * before the settings screen loads, so no invite flow is needed.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A group's settings open the list of those invited who have not joined yet. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatInviteeTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void invitedUserIsListed() throws Exception {
        long group = Conversations.group(feed, "Hikers", 0, feed.me);
        JsonArray invited = new JsonArray();
        invited.add(feed.user("Bob", 1));
        // Replaces invitedIds on the group kept in the store; the group itself lists only the
        // current user.
        feed.server.store.get("group", group).add("invitedIds", invited);

        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        Finger.tap(settings.findViewById(R.id.groupchat_setting_unjoin));
        ActivityGroupChatInvitee page = Robolectric.buildActivity(ActivityGroupChatInvitee.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        ListView list = ((PullListView) page.findViewById(R.id.groupchat_invitee_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.groupchat_invitee_nick, "Bob") != null);
        // The tip text is a literal "invited", not read from a resource.
        TextView tip = (TextView) FeedServer.row(list, R.id.groupchat_invitee_nick, "Bob").findViewById(R.id.groupchat_invitee_tips);
        assertNotNull(tip);
        assertEquals("invited", tip.getText().toString());
    }

    @Test
    public void invitedUserIsStillListedAfterTheScreenTurns() throws Exception {
        long group = Conversations.group(feed, "Hikers", 0, feed.me);
        JsonArray invited = new JsonArray();
        invited.add(feed.user("Bob", 1));
        feed.server.store.get("group", group).add("invitedIds", invited);

        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        Finger.tap(settings.findViewById(R.id.groupchat_setting_unjoin));
        // The controller is kept, not just the activity, so recreate can be called on it.
        ActivityController<ActivityGroupChatInvitee> page = Robolectric.buildActivity(ActivityGroupChatInvitee.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible();
        // Waiting for the first load before recreate makes the second wait check the rebuilt
        // screen, not one still loading.
        feed.waitFor(() -> FeedServer.row(list(page.get()), R.id.groupchat_invitee_nick, "Bob") != null);
        // Turning the phone builds the screen anew from its saved state.
        page.recreate();
        // page.get() returns the new activity after recreate, so the list is looked up afresh
        // through list each time.
        feed.waitFor(() -> FeedServer.row(list(page.get()), R.id.groupchat_invitee_nick, "Bob") != null);
        assertNotNull(FeedServer.row(list(page.get()), R.id.groupchat_invitee_nick, "Bob"));
    }

    /**
     * Looked up on each call, since views held from before a recreate belong to the old activity.
     */
    private static ListView list(ActivityGroupChatInvitee page) {
        return ((PullListView) page.findViewById(R.id.groupchat_invitee_listview)).getRefreshableView();
    }
}
