package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching a nick for a group lists the users the server finds under it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupSearchTest {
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
    public void foundUserIsListed() throws Exception {
        feed.user("Bobby", 1);
        feed.user("Carl", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Long> members = new ArrayList<>(Collections.singletonList(feed.me));
        ActivityGroupSearch.start(host, "Bob", members);
        ActivityGroupSearch page = Robolectric.buildActivity(ActivityGroupSearch.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.search_nick).isEmpty());

        assertEquals(Collections.singletonList("Bobby"), FeedServer.rowTexts(list, R.id.search_nick));
    }
}
