/*
 * Stores one user, Bea, and builds home. It waits for the recommend list to show a name and checks
 * that Bea is among the names. It then taps the fifth child of the tab bar and checks that the
 * home fragment's pager moved to page 4.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: the recommended users from the stand-in, and a tab of the bar opening its page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void homeListsTheRecommendedUsersAndItsTabsSwitchPages() throws Exception {
        backend.user("Bea", 1);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ListView rows = (ListView) ((PullListView) home.findViewById(R.id.recomment_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.mRecommendUsernameTextView).isEmpty());
        assertTrue(FeedServer.rowTexts(rows, R.id.mRecommendUsernameTextView).contains("Bea"));

        // Tab-bar children and pager pages share one index here, so tapping child 4 must leave
        // page 4 current.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4));
        backend.settle();
        assertEquals(4, home.getHomeFragment().contentPager.getCurrentItem());
    }
}
