package com.netease.idate.award.view;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** Joining another user's award from its details page (its text in home's awards tab) records the join on the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardDetailsTest {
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
    public void joinIsStored() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject award = feed.server.store.put("award", Store.obj("uid", bob, "content", "Sing for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        ActivityAwardDetails page = AwardScreens.details(feed, "Sing for me");
        final View join = page.findViewById(R.id.award_operations_fixed).findViewById(R.id.award_participate_container);
        feed.waitFor(() -> join.isShown() && join.hasOnClickListeners());

        join.performClick();
        feed.waitFor(() -> Store.contains(Store.idArray(award, "joinIds"), feed.me));

        assertTrue(Store.contains(Store.idArray(award, "joinIds"), feed.me));
    }
}
