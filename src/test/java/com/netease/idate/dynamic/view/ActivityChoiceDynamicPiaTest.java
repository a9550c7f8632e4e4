package com.netease.idate.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stubs.server.Store;

/** Pia choice: the pias left on my pictures are shown one a page; next page shows the other. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChoiceDynamicPiaTest {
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
    public void pagesThroughThePiasOnMyPictures() throws Exception {
        long bob = feed.user("Bob", 1);
        long carl = feed.user("Carl", 1);
        String url = feed.server.baseUrl() + "/photo/1.jpg";
        JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", feed.me, "type", 0, "text", "beach",
                "photoUrlList", Store.tree(Arrays.asList(url)), "time", System.currentTimeMillis(), "isEnable", true));
        for (long sender : new long[] {bob, carl}) {
            feed.server.store.put("pia", Store.obj("sender", sender, "uid", feed.me, "did", post.get("id").getAsLong(),
                    "content", "nice", "photoName", "photo1", "x", 0.5, "y", 0.5, "time", System.currentTimeMillis()));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityChoiceDynamicPia.start(host, null, "Pias", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityChoiceDynamicPia screen = Robolectric.buildActivity(ActivityChoiceDynamicPia.class, intent).setup().get();
        final TextView sender = (TextView) screen.findViewById(R.id.dynamic_choice_pia_sender_name);
        feed.waitFor(() -> sender.getText().length() > 0);
        String first = sender.getText().toString();

        screen.findViewById(R.id.next_page).performClick();
        feed.waitFor(() -> !first.equals(sender.getText().toString()));

        assertEquals(new HashSet<>(Arrays.asList("Bob", "Carl")), new HashSet<>(Arrays.asList(first, sender.getText().toString())));
    }
}
