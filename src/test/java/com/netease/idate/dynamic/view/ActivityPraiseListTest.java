/*
 * Opens Bob's dynamic list for his user_id and taps praise on his post. The test then follows the
 * praise through the post's detail and its praise list. praiseCount is read on the object that put
 * returned, so the test relies on the store changing that same object. The name expected for me is
 * Ann, which the test does not set itself.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.server.Store;

/**
 * Praise: a praise tapped on someone's dynamic is kept; its detail then shows me among the praisers, and
 * their row opens the praise list, which names me.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPraiseListTest {
    /**
     * A fresh server per test, made in start and stopped in stop.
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
    public void praisedDynamicListsMe() throws Exception {
        long bob = feed.user("Bob", 1);
        // No praiseCount member is put, so its appearing is what marks the praise as kept.
        final JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "new bike",
                "time", System.currentTimeMillis(), "isEnable", true));
        // The list shows the dynamics of the user whose id is in user_id, here Bob's.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ActivityDynamicList.class).putExtra("user_id", bob);
        ActivityDynamicList garden = Robolectric.buildActivity(ActivityDynamicList.class, list).setup().get();
        final ListView rows = ((PullListView) garden.findViewById(R.id.dynamic_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(rows, R.id.dynamic_content, "new bike") != null);

        View row = FeedServer.row(rows, R.id.dynamic_content, "new bike");
        Finger.tap(row.findViewById(R.id.dynamic_praise));
        // The praise reaches the server later, so the count is checked only once the member
        // exists.
        feed.waitFor(() -> post.get("praiseCount") != null);
        assertEquals(1, post.get("praiseCount").getAsInt());

        // The same row, tapped outside its praise button, opens the detail, which is built from
        // the recorded intent.
        Finger.tap(row);
        ActivityDynamicDetail detail = Robolectric.buildActivity(ActivityDynamicDetail.class,
                shadowOf(garden).getNextStartedActivity()).setup().get();
        final ListView shown = ((PullListView) detail.findViewById(R.id.listview)).getRefreshableView();
        // The detail's praisers line must list only me, as Ann, after the praise.
        feed.waitFor(() -> FeedServer.rowTexts(shown, R.id.dynamic_praisers).contains("Ann"));
        assertEquals(Collections.singletonList("Ann"), FeedServer.rowTexts(shown, R.id.dynamic_praisers));

        // The praisers layout starts the praise list, built from the detail's recorded intent.
        Finger.tap(FeedServer.find(shown, R.id.dynamic_praisers_layout));
        ActivityPraiseList screen = Robolectric.buildActivity(ActivityPraiseList.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final ListView names = ((PullListView) screen.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // The praise list loads later; its nicknames must then be exactly Ann.
        feed.waitFor(() -> !FeedServer.rowTexts(names, R.id.rank_nickname).isEmpty());
        assertEquals(Collections.singletonList("Ann"), FeedServer.rowTexts(names, R.id.rank_nickname));
    }
}
