package com.netease.idate.chat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A matched lucky pair (status 2) shows the sender and the receiver side by side. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGetLuckyCardTest {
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
    public void matchedPairShowsBothSides() throws Exception {
        LuckyPairInfo pair = new LuckyPairInfo();
        pair.setId(7);
        pair.setStatus(2);
        pair.setSender(person(feed.user("Bob", 1), "Bob"));
        pair.setReceiver(person(feed.me, "Ann"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityGetLuckyCard.start(host, 7, pair);
        ActivityGetLuckyCard page = Robolectric.buildActivity(ActivityGetLuckyCard.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View first = page.findViewById(R.id.lucky_result1);
        View second = page.findViewById(R.id.lucky_result2);

        assertEquals("Bob", ((TextView) first.findViewById(R.id.nick)).getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("Ann", ((TextView) second.findViewById(R.id.nick)).getText().toString());
    }

    private static SmallPortraitInfo person(long uid, String nick) {
        SmallPortraitInfo info = new SmallPortraitInfo();
        info.setUid(uid);
        info.setNick(nick);
        return info;
    }
}
