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

/** The invite screen shows the user's own id as the invite number. */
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
        ActivityInvite screen = SettingScreens.fromSettings(feed, R.id.setting_invite, ActivityInvite.class).get();

        assertEquals(String.valueOf(feed.me), ((TextView) screen.findViewById(R.id.invite_number)).getText().toString());
    }
}
