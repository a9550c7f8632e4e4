package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group's settings open the list of those invited who have not joined yet. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatInviteeTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // Signing in loads the user config (the group limit among it), as LoginCallback does.
        ConfigManager.getInstance().loadUserConfig();
        feed.waitFor(() -> ConfigManager.getInstance().getUserInfoConfig() != null);
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void invitedUserIsListed() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("name", "Hikers");
        group.addProperty("owner", feed.me);
        JsonArray members = new JsonArray();
        members.add(feed.me);
        group.add("memberIds", members);
        JsonArray invited = new JsonArray();
        invited.add(feed.user("Bob", 1));
        group.add("invitedIds", invited);
        feed.server.store.put("group", group);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityGroupChat.start(chat, group.get("id").getAsLong());
        ActivityGroupChat settings = Robolectric.buildActivity(ActivityGroupChat.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        feed.settle();
        settings.findViewById(R.id.groupchat_setting_unjoin).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityGroupChatInvitee.class.getName(), next.getComponent().getClassName());

        ActivityGroupChatInvitee page = Robolectric.buildActivity(ActivityGroupChatInvitee.class, next).setup().get();
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.groupchat_invitee_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.groupchat_invitee_nick, "Bob") != null);
        TextView tip = (TextView) FeedServer.row(list, R.id.groupchat_invitee_nick, "Bob").findViewById(R.id.groupchat_invitee_tips);
        assertNotNull(tip);
        assertEquals("invited", tip.getText().toString());
    }
}
