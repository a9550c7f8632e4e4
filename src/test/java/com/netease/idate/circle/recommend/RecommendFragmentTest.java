package com.netease.idate.circle.recommend;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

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

import stubs.server.Store;

/** Circles tab, first page: the recommended circles show their names. */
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
        feed.server.store.put("circle", Store.obj("name", "Runners", "ownerId", bob, "topicType", 3, "status", 0));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.settle();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2).performClick();
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(2).getView() != null);
        final ListView rows = ((PullListView) home.getHomeFragment().getTabFragment(2).getView()
                .findViewById(R.id.home_circle_recommand_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.circle_recommand_title).contains("Runners"));
        assertTrue(FeedServer.rowTexts(rows, R.id.circle_recommand_title).contains("Runners"));
    }
}
