package com.netease.idate.dynamic.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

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

import stubs.server.Store;

/** My dynamics: the list shows what the server holds for me. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDynamicListTest {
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
    public void showsMyDynamics() throws Exception {
        feed.server.store.put("dynamic", Store.obj("uid", feed.me, "type", 4, "text", "rain at the lake",
                "time", System.currentTimeMillis(), "isEnable", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDynamicList.class)
                .putExtra("user_id", feed.me);
        ActivityDynamicList screen = Robolectric.buildActivity(ActivityDynamicList.class, intent).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.dynamic_listview)).getRefreshableView();

        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.dynamic_content).contains("rain at the lake"));
        assertTrue(FeedServer.rowTexts(list, R.id.dynamic_content).contains("rain at the lake"));
    }
}
