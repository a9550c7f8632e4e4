package com.netease.idate.profile.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

/** Another user's award list shows only the awards that user posted. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserAwardsTest {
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
    public void listsThatUsersAwards() throws Exception {
        long bob = feed.user("Bob", 1);
        long carl = feed.user("Carl", 1);
        feed.server.store.put("award", Store.obj("uid", bob, "content", "Sing for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        feed.server.store.put("award", Store.obj("uid", carl, "content", "Dance for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        // As the profile pages start it with the viewed user's id and sex.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserAwards.class)
                .putExtra("uid", bob).putExtra("sex", 1);
        ActivityUserAwards screen = Robolectric.buildActivity(ActivityUserAwards.class, intent).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.award_publisher_nick).isEmpty());

        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.award_publisher_nick));
    }
}
