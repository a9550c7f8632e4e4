package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/**
 * The invite screen, opened by a system notice's invite button (the settings screen keeps its row hidden),
 * shows the user's own id as the invite number.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityInviteTest {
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
    public void showsInviteNumber() throws Exception {
        ActivityInvite screen = SettingScreens.fromSystemMessage(feed, Store.obj("sysMsgType", 11),
                ActivityInvite.class).get();

        assertEquals(String.valueOf(feed.me), ((TextView) screen.findViewById(R.id.invite_number)).getText().toString());
    }
}
