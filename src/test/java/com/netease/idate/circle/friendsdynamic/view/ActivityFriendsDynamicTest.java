package com.netease.idate.circle.friendsdynamic.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** Friends' dynamics: a friend's post shows; a stranger's does not. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFriendsDynamicTest {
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
    public void showsFriendsPostsOnly() throws Exception {
        long bob = feed.user("Bob", 1);
        long carl = feed.user("Carl", 1);
        feed.server.store.put("message", Store.obj("sender", bob, "receiver", feed.me, "msgContent", "hi"));
        long now = System.currentTimeMillis();
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "from a friend", "time", now, "isEnable", true));
        feed.server.store.put("dynamic", Store.obj("uid", carl, "type", 4, "text", "from a stranger", "time", now, "isEnable", true));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityFriendsDynamic.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityFriendsDynamic screen = Robolectric.buildActivity(ActivityFriendsDynamic.class, intent).setup().get();
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_friends_listview)).getRefreshableView();

        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a friend"));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a friend"));
        assertTrue(!FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a stranger"));
    }
}
