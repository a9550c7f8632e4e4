/*
 * Opens the friends' dynamics screen the way a user does: home's first tab, then its attention
 * page, then the header row titled with the dynamic_friends string. The server is seeded with
 * users, messages to the signed-in user and posts. The test waits on laid-out rows rather than
 * adapter data, since FeedServer's row helpers only see rows that are shown with a size above 0.
 * One test checks whose posts appear; the other recreates the screen and checks it still holds a
 * single list fragment that loads.
 */
package com.netease.idate.circle.friendsdynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.attention.AttentionFragment;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/** Friends' dynamics, opened from the attention page's header: each friend's post shows; a stranger's does not. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFriendsDynamicTest {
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
     * Searches tab 0's child fragments for the attention page; null is expected until the tap has
     * added it, which is why callers poll it inside waitFor.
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
    public void showsFriendsPostsOnly() throws Exception {
        long bob = feed.user("Bob", 1);
        long dan = feed.user("Dan", 1);
        long carl = feed.user("Carl", 1);
        // Bob and Dan each have a message to Ann and Carl has none; the test expects Bob's and
        // Dan's posts and not Carl's.
        feed.server.store.put("message", Store.obj("sender", bob, "receiver", feed.me, "msgContent", "hi"));
        feed.server.store.put("message", Store.obj("sender", dan, "receiver", feed.me, "msgContent", "hi"));
        long now = System.currentTimeMillis();
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "from a friend", "time", now, "isEnable", true));
        feed.server.store.put("dynamic", Store.obj("uid", dan, "type", 4, "text", "from another friend", "time", now, "isEnable", true));
        feed.server.store.put("dynamic", Store.obj("uid", carl, "type", 4, "text", "from a stranger", "time", now, "isEnable", true));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Tab 0's fragment exists before its view does; looking up the attention switch before the
        // view is made would fail on a null view.
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        Finger.tap(home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.mCircleAttentionRadionLayout));
        // Both checks are needed because the fragment can be added before its view is created.
        feed.waitFor(() -> attentionPage(home) != null && attentionPage(home).getView() != null);
        final ListView attention = ((PullListView) attentionPage(home).getView().findViewById(R.id.circle_attention_list))
                .getRefreshableView();
        final String title = home.getString(R.string.dynamic_friends);
        // row returns null until the header is laid out and shown with a size, so this also waits
        // for the list's first layout.
        feed.waitFor(() -> FeedServer.row(attention, R.id.home_index_people_head_title, title) != null);
        Finger.tap(FeedServer.row(attention, R.id.home_index_people_head_title, title));

        // The tap only records the intent; checking its class before building makes sure the
        // friends' screen is the one that opened.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityFriendsDynamic.class.getName(), intent.getComponent().getClassName());
        ActivityFriendsDynamic screen = Robolectric.buildActivity(ActivityFriendsDynamic.class, intent).setup().get();
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_friends_listview)).getRefreshableView();
        final List<String> friends = Arrays.asList("from a friend", "from another friend");
        // waitFor stops quietly after 30 s, so the same check is asserted below to fail the test.
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).containsAll(friends));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).containsAll(friends));
        // Runs after the friends' posts have arrived, so the stranger's post has had the same
        // chance to load and must still be absent.
        assertTrue(!FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a stranger"));
    }

    @Test
    public void turnedScreenKeepsOneList() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("message", Store.obj("sender", bob, "receiver", feed.me, "msgContent", "hi"));
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "from a friend",
                "time", System.currentTimeMillis(), "isEnable", true));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        Finger.tap(home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.mCircleAttentionRadionLayout));
        feed.waitFor(() -> attentionPage(home) != null && attentionPage(home).getView() != null);
        final ListView attention = ((PullListView) attentionPage(home).getView().findViewById(R.id.circle_attention_list))
                .getRefreshableView();
        final String title = home.getString(R.string.dynamic_friends);
        feed.waitFor(() -> FeedServer.row(attention, R.id.home_index_people_head_title, title) != null);
        Finger.tap(FeedServer.row(attention, R.id.home_index_people_head_title, title));

        // The screen is turned: Android builds it again from its saved state.
        ActivityController<ActivityFriendsDynamic> controller =
                Robolectric.buildActivity(ActivityFriendsDynamic.class, shadowOf(home).getNextStartedActivity()).setup();
        // Rebuilds the activity from its saved state, as a turned screen does; fragments in the
        // saved state are restored on their own.
        controller.recreate();
        ActivityFriendsDynamic screen = controller.get();
        int lists = 0;
        // If the activity added a new list fragment on every create, the restored one plus the new
        // one would make this count 2.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FriendsDynamicFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_friends_listview)).getRefreshableView();
        // The single remaining list must still load from the server after the rebuild.
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a friend"));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("from a friend"));
    }
}
