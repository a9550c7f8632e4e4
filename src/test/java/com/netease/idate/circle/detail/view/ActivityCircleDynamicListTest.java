package com.netease.idate.circle.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.server.Store;

/**
 * A circle's dynamics: the list shows the circle's posts; following it through the confirm dialog
 * is kept, and its new-follower list then names me.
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
    public void showsPostsAndFollowIsKept() throws Exception {
        long bob = feed.user("Bob", 1);
        final JsonObject circle = feed.server.store.put("circle", Store.obj("name", "Cyclists", "description", "wheels",
                "ownerId", bob, "topicType", 1, "status", 0));
        long cid = circle.get("id").getAsLong();
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "hill climb", "circleId", cid,
                "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCircleDynamicList.start(host, cid, "Cyclists");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityCircleDynamicList screen = Robolectric.buildActivity(ActivityCircleDynamicList.class, intent).setup().get();
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));

        FeedServer.find(rows, R.id.circle_headerview_follow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_action).performClick();
        feed.waitFor(() -> circle.has("followerIds") && circle.getAsJsonArray("followerIds").size() > 0);
        assertEquals(feed.me, circle.getAsJsonArray("followerIds").get(0).getAsLong());

        FeedServer.find(rows, R.id.mFollowerCountTv).performClick();
        Intent followers = shadowOf(screen).getNextStartedActivity();
        CircleNewFollowerActivity list = Robolectric.buildActivity(CircleNewFollowerActivity.class, followers).setup().get();
        final ListView names = ((PullListView) list.findViewById(R.id.mPullListView)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(names, R.id.rank_nickname).isEmpty());
        assertEquals(Collections.singletonList("Ann"), FeedServer.rowTexts(names, R.id.rank_nickname));
    }
}
