/*
 * Checks that ActivityGroupChatMembers, opened from the view-all entry of a group's settings,
 * lists the group's stored members; the group is seeded with the current user and Bob.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group's settings open its member list, which shows the members the server keeps for it. */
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
        Conversations.group(feed, "Hikers", 1, feed.me, feed.user("Bob", 1));
        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        Finger.tap(settings.findViewById(R.id.groupchat_viewall));
        // Robolectric records the started activity, so the member list is built from that intent
        // by hand.
        ActivityGroupChatMembers page = Robolectric.buildActivity(ActivityGroupChatMembers.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        ListView list = ((PullListView) page.findViewById(R.id.groupchat_members_listview)).getRefreshableView();
        // Waits for Bob's row, then reads every nick shown.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.search_nick).contains("Bob"));

        List<String> shown = FeedServer.rowTexts(list, R.id.search_nick);
        // Ann is the current user's nick here; the list itself is the failure message, so a
        // failing run shows what was listed.
        assertTrue(shown.toString(), shown.contains("Bob") && shown.contains("Ann"));
    }
}
