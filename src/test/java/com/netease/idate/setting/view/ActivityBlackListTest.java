/*
 * Stores two users, adds one of them to the signed-in user's private blackList and checks that the
 * black list screen shows only that one.
 */
package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonArray;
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

/** The black list shows the users the signed-in user has blocked. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBlackListTest {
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
    public void listsBlockedUsers() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.user("Carl", 1);
        // Bob's id goes into the blackList array of the signed-in user's private data. Carl stays
        // out, so a screen listing every user would fail the check below.
        JsonArray black = Store.idArray(feed.server.store.priv(feed.me), "blackList");
        black.add(bob);
        ActivityBlackList screen = Robolectric.buildActivity(ActivityBlackList.class).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();
        // Waits only for a first row; the exact contents are checked after.
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.mTextViewUserName).isEmpty());

        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.mTextViewUserName));
    }
}
