package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;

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

import stubs.server.Store;

/** The defender list shows the users the server keeps as the signed-in user's angels. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyDefenderListTest {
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
    public void listsAngels() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.user("Carl", 1);
        Store.idArray(feed.server.store.priv(feed.me), "angels").add(bob);
        ActivityMyDefenderList screen = Robolectric.buildActivity(ActivityMyDefenderList.class).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.pullistview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.defender_nickname).isEmpty());

        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.defender_nickname));
    }
}
