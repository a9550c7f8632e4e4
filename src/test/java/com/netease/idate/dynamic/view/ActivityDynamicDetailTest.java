package com.netease.idate.dynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.Store;

/** A dynamic's detail, opened from its comment button in a circle: a comment typed and sent is kept on that dynamic. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDynamicDetailTest {
    /**
     * Built fresh in start and stopped in stop, so every test begins with an empty store apart
     * from what it puts.
     */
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
    public void commentIsKept() throws Exception {
        long bob = feed.user("Bob", 1);
        long cid = feed.server.store.put("circle", Store.obj("name", "Cyclists", "ownerId", bob, "topicType", 1,
                "status", 0, "followerIds", Store.tree(Collections.singletonList(feed.me)))).get("id").getAsLong();
        // The post is kept so that its stored id can be compared with the comment's did at the
        // end.
        final JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "new bike",
                "circleId", cid, "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Cyclists");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        // The row is matched by its text, and it exists only once the circle's list has loaded.
        feed.waitFor(() -> FeedServer.row(rows, R.id.dynamic_content, "new bike") != null);
        Finger.tap(FeedServer.row(rows, R.id.dynamic_content, "new bike").findViewById(R.id.dynamic_comment));

        // The intent the comment button started is only recorded, so the detail is built from it
        // here.
        ActivityDynamicDetail screen = Robolectric.buildActivity(ActivityDynamicDetail.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        // The detail lists in its own view, a different id from the circle's list.
        ListView list = ((PullListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // The detail puts the circle's tag before the text.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.dynamic_content).stream().anyMatch(t -> t.endsWith("new bike")));

        ((EditText) screen.findViewById(R.id.comment_send_edit)).setText("looks fast");
        Finger.tap(screen.findViewById(R.id.comment_send));
        // Sending reaches the server later, so the table is read only once it is not empty.
        feed.waitFor(() -> !feed.server.store.table("comment").isEmpty());

        // Only one comment is sent in this test, so the table's first value is that comment.
        JsonObject comment = feed.server.store.table("comment").values().iterator().next();
        assertEquals("looks fast", comment.get("content").getAsString());
        assertEquals(post.get("id").getAsLong(), comment.get("did").getAsLong());
    }

    @Test
    public void commentStaysOnItsDetailWhenAnotherDetailOpens() throws Exception {
        long bob = feed.user("Bob", 1);
        long cid = feed.server.store.put("circle", Store.obj("name", "Cyclists", "ownerId", bob, "topicType", 1,
                "status", 0, "followerIds", Store.tree(Collections.singletonList(feed.me)))).get("id").getAsLong();
        // Only the first post is kept, because its id is the one the comment must carry.
        final JsonObject bike = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "new bike",
                "circleId", cid, "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "old car",
                "circleId", cid, "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Cyclists");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        // Both rows must be present before either comment button is tapped.
        feed.waitFor(() -> FeedServer.row(rows, R.id.dynamic_content, "new bike") != null
                && FeedServer.row(rows, R.id.dynamic_content, "old car") != null);
        Finger.tap(FeedServer.row(rows, R.id.dynamic_content, "new bike").findViewById(R.id.dynamic_comment));
        ActivityDynamicDetail first = Robolectric.buildActivity(ActivityDynamicDetail.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        ListView firstList = ((PullListView) first.findViewById(R.id.listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(firstList, R.id.dynamic_content).stream().anyMatch(t -> t.endsWith("new bike")));

        // A second detail opens over the first, then I come back to the first and comment there.
        Finger.tap(FeedServer.row(rows, R.id.dynamic_content, "old car").findViewById(R.id.dynamic_comment));
        // The circle's next recorded intent is the one started by the tap on the old car's button.
        ActivityDynamicDetail second = Robolectric.buildActivity(ActivityDynamicDetail.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        ListView secondList = ((PullListView) second.findViewById(R.id.listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(secondList, R.id.dynamic_content).stream().anyMatch(t -> t.endsWith("old car")));
        // The second detail is gone before the first one is used, as on coming back to the first.
        second.finish();

        ((EditText) first.findViewById(R.id.comment_send_edit)).setText("looks fast");
        Finger.tap(first.findViewById(R.id.comment_send));
        feed.waitFor(() -> !feed.server.store.table("comment").isEmpty());

        JsonObject comment = feed.server.store.table("comment").values().iterator().next();
        // A did equal to the old car's id would mean the first detail sent for the wrong post.
        assertEquals(bike.get("id").getAsLong(), comment.get("did").getAsLong());
    }
}
