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

/** A profile's enke list shows the users who keep that profile's owner as their angel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEnkeListTest {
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
    public void listsAdmirersOfProfile() throws Exception {
        long carl = feed.user("Carl", 0);
        long bob = feed.user("Bob", 1);
        long dan = feed.user("Dan", 1);
        Store.idArray(feed.server.store.priv(bob), "angels").add(carl);
        Store.idArray(feed.server.store.priv(dan), "angels").add(feed.me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEnkeList.class)
                .putExtra("user_id", carl).putExtra("user_info", "Carl");
        ActivityEnkeList screen = Robolectric.buildActivity(ActivityEnkeList.class, intent).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.enke_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.enke_nick).isEmpty());

        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.enke_nick));
    }
}
