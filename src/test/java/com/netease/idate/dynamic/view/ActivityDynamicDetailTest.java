package com.netease.idate.dynamic.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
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

import stubs.server.Store;

/** A dynamic's detail: a comment typed and sent is kept on that dynamic. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDynamicDetailTest {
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
        final JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "new bike",
                "time", System.currentTimeMillis(), "isEnable", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDynamicDetail.class)
                .putExtra("user_id", bob).putExtra("extra_id", post.get("id").getAsLong());
        ActivityDynamicDetail screen = Robolectric.buildActivity(ActivityDynamicDetail.class, intent).setup().get();
        ListView list = ((PullListView) screen.findViewById(R.id.listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.dynamic_content).contains("new bike"));

        ((EditText) screen.findViewById(R.id.comment_send_edit)).setText("looks fast");
        screen.findViewById(R.id.comment_send).performClick();
        feed.waitFor(() -> !feed.server.store.table("comment").isEmpty());

        JsonObject comment = feed.server.store.table("comment").values().iterator().next();
        assertEquals("looks fast", comment.get("content").getAsString());
        assertEquals(post.get("id").getAsLong(), comment.get("did").getAsLong());
    }
}
