package com.netease.idate.circle.detail.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.Store;

/**
 * My circle's dynamics, opened from home's attention page: the list shows the circle's posts, and its
 * follower count (shown to the owner) opens the list of its followers.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCircleDynamicListTest {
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
    public void showsPostsAndFollowers() throws Exception {
        long bob = feed.user("Bob", 1);
        // What the server holds once Ann made the circle (its maker follows it) and Bob followed it.
        long cid = feed.server.store.put("circle", Store.obj("name", "Cyclists", "description", "wheels",
                "ownerId", feed.me, "ownerName", "Ann", "topicType", 1, "status", 0,
                "followerIds", Store.tree(Arrays.asList(feed.me, bob)))).get("id").getAsLong();
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "hill climb", "circleId", cid,
                "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList screen = CircleScreens.circle(feed, "Cyclists");
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));

        FeedServer.find(rows, R.id.mFollowerCountTv).performClick();
        CircleNewFollowerActivity list = Robolectric.buildActivity(CircleNewFollowerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        final ListView names = ((PullListView) list.findViewById(R.id.mPullListView)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(names, R.id.rank_nickname).contains("Bob"));
        assertTrue(FeedServer.rowTexts(names, R.id.rank_nickname).contains("Bob"));
    }
}
