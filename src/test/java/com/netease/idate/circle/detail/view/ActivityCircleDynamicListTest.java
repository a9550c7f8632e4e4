/*
 * Runs two flows against a FeedServer. The first stores Ann's circle, followed by Ann and Bob,
 * with 21 of Bob's posts, and opens it through CircleScreens.circle. It waits for the hill climb
 * post, opens the follower list from the follower count and finds Bob there. Then, twice, it
 * scrolls to the last row and drags upward to load further pages. The second stores Bob's circle
 * and opens it from the third home tab's recommended list. It taps the header's follow button,
 * confirms the dialog and waits for the current user to show up in the circle's followerIds.
 */
package com.netease.idate.circle.detail.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.Store;

/**
 * My circle's dynamics, opened from home's attention page: the list shows the circle's posts (a second page
 * when dragged at its end, and no page beyond), and its follower count (shown to the owner) opens the list of
 * its followers. Another's circle, opened from the recommended circles, is followed through the header's
 * button and its confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCircleDynamicListTest {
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
    public void showsPostsAndFollowers() throws Exception {
        long bob = feed.user("Bob", 1);
        // What the server holds once Ann made the circle (its maker follows it) and Bob followed it.
        long cid = feed.server.store.put("circle", Store.obj("name", "Cyclists", "description", "wheels",
                "ownerId", feed.me, "ownerName", "Ann", "topicType", 1, "status", 0,
                "followerIds", Store.tree(Arrays.asList(feed.me, bob)))).get("id").getAsLong();
        // Twenty rides, ride 0 to ride 19, plus hill climb make 21 posts. Hill climb must show on
        // the first screen, while ride 0 is checked only after the drags.
        for (int i = 0; i < 20; i++) {
            feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "ride " + i, "circleId", cid,
                    "time", System.currentTimeMillis(), "isEnable", true));
        }
        // Hill climb, stored last, is the only post that carries circleName.
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "hill climb", "circleId", cid,
                "circleName", "Cyclists", "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList screen = CircleScreens.circle(feed, "Cyclists");
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("hill climb"));

        // The follower count is one of the list's rows, so it is found by searching the list
        // rather than the activity.
        Finger.tap(FeedServer.find(rows, R.id.mFollowerCountTv));
        CircleNewFollowerActivity list = Robolectric.buildActivity(CircleNewFollowerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        final ListView names = ((PullListView) list.findViewById(R.id.mPullListView)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(names, R.id.rank_nickname).contains("Bob"));
        assertTrue(FeedServer.rowTexts(names, R.id.rank_nickname).contains("Bob"));

        // Dragged at its end, the list loads the 21st post; dragged there again, it loads no page beyond.
        final PullListView pull = (PullListView) screen.findViewById(R.id.dynamic_mashup_listview);
        for (int i = 0; i < 2; i++) {
            // Selects the last row before any footer views, so that the drag starts at the end of
            // the list.
            rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
            feed.settle();
            // Down at the centre, move 200 px up over 500 ms, then up. All three events share
            // downTime 0, so the PullListView sees one upward drag.
            int x = pull.getWidth() / 2, y = pull.getHeight() / 2;
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, x, y - 200, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
            feed.settle();
        }
        assertTrue(FeedServer.rowTexts(rows, R.id.dynamic_content).contains("ride 0"));
        // After the second drag no further page exists, and the list must still not show its
        // no-content view.
        assertFalse(pull.getNoContentView().isShown());
    }

    @Test
    public void followFromTheRecommendedCircleIsKept() throws Exception {
        long bob = feed.user("Bob", 1);
        final JsonObject circle = feed.server.store.put("circle", Store.obj("name", "Runners", "ownerId", bob,
                "topicType", 3, "status", 0, "followerIds", Store.tree(Collections.singletonList(bob))));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        feed.settle();
        // The tab bar's third child opens tab 2, whose fragment holds the recommended circles
        // list.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2));
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(2).getView() != null);
        final ListView recommended = ((PullListView) home.getHomeFragment().getTabFragment(2).getView()
                .findViewById(R.id.home_circle_recommand_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(recommended, R.id.circle_recommand_title, "Runners") != null);
        // The tap lands on the first child of the row found by its title, not on the row itself.
        Finger.tap(((ViewGroup) FeedServer.row(recommended, R.id.circle_recommand_title, "Runners")).getChildAt(0));
        ActivityCircleDynamicList screen = Robolectric.buildActivity(ActivityCircleDynamicList.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        final ListView rows = ((PullListView) screen.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(rows, R.id.circle_headerview_follow) != null);

        Finger.tap(FeedServer.find(rows, R.id.circle_headerview_follow));
        // The follow button opens a confirm dialog, and its dialog_action view confirms.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action));
        // Bob was the only follower at the start, so the current user's id appearing in
        // followerIds shows the follow was saved.
        feed.waitFor(() -> Store.contains(Store.idArray(circle, "followerIds"), feed.me));
        assertTrue(Store.contains(Store.idArray(circle, "followerIds"), feed.me));
    }
}
