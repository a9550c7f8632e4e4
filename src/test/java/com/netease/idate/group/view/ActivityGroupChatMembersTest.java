package com.netease.idate.group.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A group's member list shows the members the server keeps for it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatMembersTest {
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
    public void membersAreListed() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject group = new JsonObject();
        group.addProperty("name", "Hikers");
        group.addProperty("owner", feed.me);
        group.addProperty("groupLevel", 1);
        JsonArray members = new JsonArray();
        members.add(feed.me);
        members.add(bob);
        group.add("memberIds", members);
        long groupId = feed.server.store.put("group", group).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityGroupChatMembers.start(host, groupId, feed.me);
        ActivityGroupChatMembers page = Robolectric.buildActivity(ActivityGroupChatMembers.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.groupchat_members_listview)).getRefreshableView();
        feed.waitFor(() -> shown(list).contains("Bob"));

        assertTrue(shown(list), shown(list).contains("Bob"));
        assertTrue(shown(list), shown(list).contains("Ann"));
    }

    private static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
