/*
 * Checks home's first tab. Two circles owned by Bob are stored, and only one lists the current
 * user in followerIds. After the attention tab is tapped, the page's list must show just that
 * circle's name, plus the friends' dynamics header row. Tapping the circle row must start
 * ActivityCircleDynamicList with the followed circle's id as the circleId extra. The attention
 * page is found by type among the tab fragment's child fragments, and the test polls until it
 * exists and has a view.
 */
package com.netease.idate.circle.attention;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.Store;

/** Home's attention tab lists the circles I follow under the friends' dynamics header; a row opens that circle's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    /**
     * Returns the first AttentionFragment among tab 0's child fragments, or null if none is there
     * yet; the null lets the waits below keep polling.
     */
    private static Fragment attentionPage(ActivityHome home) {
        for (Fragment fragment : home.getHomeFragment().getTabFragment(0).getChildFragmentManager().getFragments()) {
            if (fragment instanceof AttentionFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void followedCircleIsListedAndOpens() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject followed = feed.server.store.put("circle", Store.obj("name", "Cyclists", "ownerId", bob,
                "topicType", 1, "status", 0, "followerIds", Store.tree(Arrays.asList(feed.me))));
        // Painters has no followerIds, so it is the circle that must stay off the list.
        feed.server.store.put("circle", Store.obj("name", "Painters", "ownerId", bob, "topicType", 1, "status", 0));
        // Built with setup() only; the tab is tapped once the waits below see it with a non-zero
        // height.
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        // The tab and the circle's row are tapped where they are laid out.
        final View tab = home.getHomeFragment().getTabFragment(0).getView()
                .findViewById(R.id.mCircleAttentionRadionLayout);
        feed.waitFor(() -> tab.getHeight() > 0);
        assertTrue(tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0);
        Finger.tap(tab);
        feed.waitFor(() -> attentionPage(home) != null && attentionPage(home).getView() != null);
        final ListView list = ((PullListView) attentionPage(home).getView().findViewById(R.id.circle_attention_list))
                .getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.item_circle_content).isEmpty());
        // Comparing with a singleton list also proves there is exactly one circle row, so Painters
        // showing up would fail here.
        assertEquals(Collections.singletonList("Cyclists"), FeedServer.rowTexts(list, R.id.item_circle_content));
        assertNotNull(FeedServer.row(list, R.id.home_index_people_head_title, home.getString(R.string.dynamic_friends)));

        Finger.tap(FeedServer.find(list, R.id.item_circle_layout));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCircleDynamicList.class.getName(), open.getComponent().getClassName());
        // The default of 0 turns a missing circleId extra into a failed comparison rather than an
        // exception.
        assertEquals(followed.get("id").getAsLong(), open.getLongExtra("circleId", 0));
    }
}
