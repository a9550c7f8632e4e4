/*
 * Starts the post-sign-up recommendation screen directly and lets it load two circles. It then
 * confirms the follow with the attention button. Finally it checks, on the server's circle
 * objects, which circle the signed-in user now follows, and that home was started.
 */
package com.netease.idate.circle.registerrecommend;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** Circles recommended after sign-up: the first is picked, following it is kept and home opens. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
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
    public void followsThePickedCircle() throws Exception {
        long bob = feed.user("Bob", 1);
        // The returned objects are read again after the tap to see which followerIds the server
        // wrote.
        final JsonObject hikers = feed.server.store.put("circle", Store.obj("name", "Hikers", "ownerId", bob, "topicType", 1));
        JsonObject readers = feed.server.store.put("circle", Store.obj("name", "Readers", "ownerId", bob, "topicType", 2));
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        final RecyclerView circles = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        // Both circles must be in the adapter before the tap, so the follow request covers what
        // the screen picked from the full list.
        feed.waitFor(() -> circles.getAdapter().getItemCount() == 2);
        // Enabled before any tap on the list shows that a circle is already picked.
        assertTrue(screen.findViewById(R.id.mTextViewAttention).isEnabled());

        Finger.tap(screen.findViewById(R.id.mTextViewAttention));
        feed.waitFor(() -> screen.isFinishing());

        assertEquals(feed.me, hikers.getAsJsonArray("followerIds").get(0).getAsLong());
        // Readers may lack the field entirely or hold an empty array; either means the circle is
        // not followed.
        assertTrue(!readers.has("followerIds") || readers.getAsJsonArray("followerIds").size() == 0);
        assertEquals(ActivityHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
