/*
 * Walks from home's third tab to the categories page, opens the Sports category and checks the
 * topic page it starts. The topic page is built as the generic ActivityFragmentBase from the
 * recorded intent, and its list is read through FeedServer's laid-out row helpers.
 */
package com.netease.idate.circle.recommend;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.activity.ActivityFragmentBase;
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

/** Circles tab, categories page: a category opens its topic page, which lists that category's circles. */
@RunWith(RobolectricTestRunner.class)
public class CircleCategoryFragmentTest {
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
    public void aCategoryListsItsCircles() throws Exception {
        long bob = feed.user("Bob", 1);
        // Two circles with different topicType values; only Runners is expected under Sports, so
        // Painters checks that the list is filtered.
        feed.server.store.put("circle", Store.obj("name", "Runners", "ownerId", bob, "topicType", 3, "status", 0));
        feed.server.store.put("circle", Store.obj("name", "Painters", "ownerId", bob, "topicType", 1, "status", 0));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Ten 100 ms looper rounds let home's first requests answer before the tab is tapped.
        feed.settle();
        // The tab bar's third child and tab fragment 2 are the same circles tab.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2));
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(2).getView() != null);
        View circles = home.getHomeFragment().getTabFragment(2).getView();
        Finger.tap(circles.findViewById(R.id.circle_classcify));
        // The pager switches during the tap itself, so no wait is needed before this check.
        assertEquals(1, ((ViewPager) circles.findViewById(R.id.circle_home_pager)).getCurrentItem());
        // The categories page's list exists only once the pager has created that page.
        feed.waitFor(() -> circles.findViewById(R.id.mPullListView) != null);
        final ListView topics = ((PullListView) circles.findViewById(R.id.mPullListView)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(topics, R.id.mTextViewTopicName, "Sports") != null);
        Finger.tap(FeedServer.row(topics, R.id.mTextViewTopicName, "Sports"));

        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityFragmentBase topic = Robolectric.buildActivity(ActivityFragmentBase.class, open).setup().get();
        final ListView rows = ((PullListView) topic.findViewById(R.id.home_circle_recommand_list)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(rows, R.id.item_circle_content).isEmpty());
        // Equality with a one-item list means exactly one row is shown, and that row is Runners.
        assertEquals(Collections.singletonList("Runners"), FeedServer.rowTexts(rows, R.id.item_circle_content));
    }
}
