/*
 * Stores gift records both to and from the signed-in user, then checks the counts on the received
 * and sent tabs. The counts are checked once on a fresh screen and once after the activity is
 * recreated. Each expected text comes from the tab's format string filled with the count.
 */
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
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/** The received tab counts the gifts the user was given, not those sent to others. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGiftRecordsTest {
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
    public void countsReceivedGifts() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("giftRecord", Store.obj("fromUserId", bob, "fromUserName", "Bob", "toUserId", feed.me,
                "toUserName", "Ann", "giftInfo", Store.obj("id", 1, "name", "Rose", "price", 10)));
        // A gift sent by the signed-in user; a received count of 1 shows it was left out.
        feed.server.store.put("giftRecord", Store.obj("fromUserId", feed.me, "fromUserName", "Ann", "toUserId", bob,
                "toUserName", "Bob", "giftInfo", Store.obj("id", 1, "name", "Rose", "price", 10)));
        ActivityGiftRecords screen = SettingScreens.fromMe(feed, R.id.pcenter_gift, ActivityGiftRecords.class).get();
        final TextView tab = (TextView) screen.findViewById(R.id.gift_record_tab_rec);
        // One received gift, formatted into the tab's string.
        final String expected = screen.getString(R.string.gift_record_receive_nums, 1);
        feed.waitFor(() -> expected.equals(tab.getText().toString()));

        assertEquals(expected, tab.getText().toString());
    }

    /** Made again (as a turn of the phone does), the screen's tabs still count the gifts received and sent. */
    @Test
    public void countsGiftsAfterRecreation() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("giftRecord", Store.obj("fromUserId", bob, "fromUserName", "Bob", "toUserId", feed.me,
                "toUserName", "Ann", "giftInfo", Store.obj("id", 1, "name", "Rose", "price", 10)));
        // Two sent gifts against one received, so the two tabs show different numbers and a swap
        // of the counts would fail.
        for (int i = 0; i < 2; i++) {
            feed.server.store.put("giftRecord", Store.obj("fromUserId", feed.me, "fromUserName", "Ann", "toUserId", bob,
                    "toUserName", "Bob", "giftInfo", Store.obj("id", 1, "name", "Rose", "price", 10)));
        }
        // The controller is kept because recreate is called on it below.
        ActivityController<ActivityGiftRecords> screen = SettingScreens.fromMe(feed, R.id.pcenter_gift, ActivityGiftRecords.class);
        final String expected = screen.get().getString(R.string.gift_record_receive_nums, 1);
        // The tab is looked up on each poll through the controller's current activity.
        feed.waitFor(() -> expected.equals(((TextView) screen.get().findViewById(R.id.gift_record_tab_rec)).getText().toString()));

        // Recreation replaces the activity, so the tabs are fetched again from the new instance
        // instead of reusing the old one's views.
        screen.recreate();
        final TextView tab = (TextView) screen.get().findViewById(R.id.gift_record_tab_rec);
        final TextView sent = (TextView) screen.get().findViewById(R.id.gift_record_tab_snd);
        final String expectedSent = screen.get().getString(R.string.gift_record_send_nums, 2);
        // Both tabs must show their counts at the same time before the assertions run.
        feed.waitFor(() -> expected.equals(tab.getText().toString()) && expectedSent.equals(sent.getText().toString()));

        assertEquals(expected, tab.getText().toString());
        assertEquals(expectedSent, sent.getText().toString());
    }
}
