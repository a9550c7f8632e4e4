package com.netease.idate.common.widget;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.manager.BroadcastManager;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.Store;

/**
 * Home's broadcast banner: a broadcast that the server holds comes with home's status poll; on the next
 * tab the banner shows its text, scrolls it away, then clears.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardcastViewTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
        // The queue of broadcasts not yet shown lives as long as the process; a fresh app has none.
        while (BroadcastManager.getCurrentBroadcast() != null) {
        }
    }

    @Test
    public void showsTheServersBroadcastThenClears() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("broadcast", Store.obj("uid", bob, "content", "Bob got a <b>crown</b>", "type", 1,
                "time", System.currentTimeMillis()));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        final TextView text = (TextView) home.findViewById(R.id.boardcastTv);
        feed.settle();

        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(1));
        feed.waitFor(() -> "Bob got a crown".equals(text.getText().toString()));
        assertEquals("Bob got a crown", text.getText().toString());
        View banner = home.findViewById(R.id.boardcastView);
        assertTrue(banner.isShown() && banner.getWidth() > 0 && banner.getHeight() > 0);

        feed.waitFor(() -> text.getText().length() == 0);
        assertEquals("", text.getText().toString());
        assertEquals(View.INVISIBLE, text.getVisibility());
    }
}
