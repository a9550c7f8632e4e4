/*
 * Seeds a circle with one liked dynamic, opens home's circles tab, and reads the recommended
 * list's laid-out rows for the circle's name and its like count.
 */
package com.netease.idate.circle.recommend;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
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

/** Circles tab, first page: the recommended circles show their names and the likes on their dynamics. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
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
    public void recommendedCirclesShowTheirNames() throws Exception {
        long bob = feed.user("Bob", 1);
        // The store assigns the id on put, as user() relies on too; the dynamic below points at
        // this circle through circleId.
        long cid = feed.server.store.put("circle", Store.obj("name", "Runners", "ownerId", bob, "topicType", 3,
                "status", 0)).get("id").getAsLong();
        long did = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "10 km", "circleId", cid,
                "time", System.currentTimeMillis(), "isEnable", true)).get("id").getAsLong();
        // Likes are kept per dynamic id; one uid in the list makes a count of 1.
        feed.server.store.table("praise").put(did, Store.obj("uids", Store.tree(Collections.singletonList(feed.me))));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.settle();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2));
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(2).getView() != null);
        final ListView rows = ((PullListView) home.getHomeFragment().getTabFragment(2).getView()
                .findViewById(R.id.home_circle_recommand_list)).getRefreshableView();
        // Waits for the row, since the recommendations arrive after the tab's view is made.
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.circle_recommand_title).contains("Runners"));
        assertTrue(FeedServer.rowTexts(rows, R.id.circle_recommand_title).contains("Runners"));
        // The expected text comes from the same string resource filled with "1", so the check
        // holds whatever the wording; finding the row by title makes sure the award view read is
        // the one beside Runners.
        assertEquals(home.getString(R.string.circle_award_count, "1"), ((TextView) FeedServer.row(rows,
                R.id.circle_recommand_title, "Runners").findViewById(R.id.circle_recommand_award)).getText().toString());
    }
}
