/*
 * Seeds award records in the server's store and opens award lists through the app's own
 * navigation. One path goes from Bob's page via its "see more" link, the other from the "me"
 * page's awards row. The first test checks that only Bob's awards are listed. The second marks the
 * signed-in user as a joiner of two awards and the winner of one, then checks the won tab. The
 * third recreates the awards screen and counts the children of its container. Each test starts a
 * fresh FeedServer with user config and stops it afterwards.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/**
 * A man's page with more than one award opens his award list, which shows only the awards that he posted; the
 * "me" page's awards row opens the signed-in user's own awards, whose won tab lists the awards that she won;
 * rotated, that screen still holds one awards page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserAwardsTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void listsThatUsersAwards() throws Exception {
        long bob = feed.user("Bob", 1);
        long carl = feed.user("Carl", 1);
        // Bob gets two awards and Carl one, so a list that mixed in other users' awards would show
        // three publishers.
        for (String award : new String[] {"Sing for me", "Cook for me"}) {
            feed.server.store.put("award", Store.obj("uid", bob, "content", award, "giftId", 1,
                    "type", 0, "status", 0, "time", System.currentTimeMillis()));
        }
        feed.server.store.put("award", Store.obj("uid", carl, "content", "Dance for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        // The page builds its award block once Bob's details have come.
        feed.waitFor(() -> page.findViewById(R.id.reward_seemore) != null && page.findViewById(R.id.reward_seemore).isShown());
        Finger.tap(page.findViewById(R.id.reward_seemore));
        ActivityUserAwards screen = Robolectric.buildActivity(ActivityUserAwards.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.common_listview)).getRefreshableView();
        // Waits for more than one row, since the first row can appear before the second has
        // loaded.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.award_publisher_nick).size() > 1);

        // Two "Bob" entries and no "Carl" show the list is filtered by the page's user.
        assertEquals(Arrays.asList("Bob", "Bob"), FeedServer.rowTexts(list, R.id.award_publisher_nick));
    }

    @Test
    public void myWonTabListsTheAwardsIWon() throws Exception {
        long bob = feed.user("Bob", 1);
        for (String award : new String[] {"Sing for me", "Cook for me"}) {
            JsonObject a = feed.server.store.put("award", Store.obj("uid", bob, "content", award, "giftId", 1,
                    "type", 0, "status", 0, "time", System.currentTimeMillis()));
            // She joins both awards but is named winner of "Sing for me" only, so the won tab must
            // pick one of the two.
            Store.idArray(a, "joinIds").add(feed.me);
            if (award.startsWith("Sing")) a.addProperty("winnerId", feed.me);
        }
        ActivityHome home = AlbumScreens.meTab(feed);
        Finger.tap(AlbumScreens.onMePage(home, R.id.pcenter_award));
        ActivityUserAwards screen = Robolectric.buildActivity(ActivityUserAwards.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Finger.tap(screen.findViewById(R.id.award_wined));
        // The won tab sits at pager index 2, so reaching it confirms the tap switched pages.
        feed.waitFor(() -> ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == 2);
        // The won page is a child fragment of container_root's fragment; it is found by the pager
        // adapter's tag, made of "android:switcher:", the pager id and the position 2.
        View won = screen.getSupportFragmentManager().findFragmentById(R.id.container_root).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
        final ListView list = ((PullListView) won.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.moretextview_content_id).isEmpty());

        // A singleton list means the joined but unwon "Cook for me" is left out.
        assertEquals(Collections.singletonList("Sing for me"), FeedServer.rowTexts(list, R.id.moretextview_content_id));
    }

    @Test
    public void rotatedAwardsScreenHoldsOneAwardsPage() throws Exception {
        ActivityHome home = AlbumScreens.meTab(feed);
        Finger.tap(AlbumScreens.onMePage(home, R.id.pcenter_award));
        ActivityController<ActivityUserAwards> awards = Robolectric.buildActivity(ActivityUserAwards.class,
                shadowOf(home).getNextStartedActivity()).setup().visible();
        // recreate runs the configuration-change path, which restores fragments from saved state;
        // settle lets the pending work finish before the count.
        awards.recreate();
        feed.settle();

        // One child means the restored awards page was not joined by a second one added again on
        // recreate.
        assertEquals(1, ((ViewGroup) awards.get().findViewById(R.id.container_root)).getChildCount());
    }
}
