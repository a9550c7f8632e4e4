/*
 * Stores one money record for the signed-in user and one for another user, opens the money history
 * from a system notice and checks that only the user's own record is listed.
 */
package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** The money history lists the signed-in user's own records, not another user's. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMoneyHistoryTest {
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
    public void listsOwnRecords() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("moneyRecord", Store.obj("uid", feed.me, "amount", 12.5, "message", "Gift from Bob",
                "recordType", 0, "date", 1700000000000L));
        feed.server.store.put("moneyRecord", Store.obj("uid", bob, "amount", 3, "message", "Not mine",
                "recordType", 1, "date", 1700000000000L));
        // A system notice of a withdrawal links to the money list.
        ActivityMoneyHistory screen = SettingScreens.fromSystemMessage(feed,
                Store.obj("sysMsgType", 4, "url", "neteasedate://callback_money_list_page"), ActivityMoneyHistory.class).get();
        // The first fragment the manager holds is taken as the list of all records.
        HistoryFragment all = (HistoryFragment) screen.getSupportFragmentManager().getFragments().get(0);
        final ListView list = all.listView.getRefreshableView();
        // Waits for a first row; the exact list is compared after.
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.record_content).isEmpty());

        // A single item shows that Bob's record, Not mine, was left out.
        assertEquals(Collections.singletonList("Gift from Bob"), FeedServer.rowTexts(list, R.id.record_content));
    }
}
