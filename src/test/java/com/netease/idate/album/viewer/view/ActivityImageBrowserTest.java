/*
 * Opens a circle's picture post in full screen and checks that the page tip tracks the pager. A
 * fresh feed server per test holds a circle the signed-in user follows, plus one post in it with
 * two pictures served by that server. The circle screen loads the post, a tap on its first picture
 * starts the browser, and the browser is built from the intent that tap started. A synthetic
 * right-to-left swipe then moves the pager, and the tip must go from "1/2" to "2/2".
 */
package com.netease.idate.album.viewer.view;

import com.netease.date.Finger;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A picture dynamic's first picture, tapped in a circle, opens the pictures full screen: the page tip follows the pages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageBrowserTest {
    /**
     * Recreated before each test and stopped after it, so no stored rows carry over between tests.
     */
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
    public void pageTipFollowsThePager() throws Exception {
        // Only the post's author; the signed-in user, feed.me, already exists in the server.
        long bob = feed.user("Bob", 1);
        // Listing the signed-in user among the followers lets the circle screen show it; the id
        // the store assigns ties the post to it.
        long cid = feed.server.store.put("circle", Store.obj("name", "Painters", "ownerId", bob, "topicType", 1,
                "status", 0, "followerIds", Store.tree(Collections.singletonList(feed.me)))).get("id").getAsLong();
        // Both picture URLs point at the test server, so the images load without any outside
        // network.
        String a = feed.server.baseUrl() + "/files/a.jpg", b = feed.server.baseUrl() + "/files/b.jpg";
        // The post's two entries in photoUrlList and photoInfoList are what make the browser's
        // pager hold two pages.
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 0, "text", "two views", "allowPia", 1,
                "photoUrlList", Store.tree(Arrays.asList(a, b)), "photoInfoList", Store.tree(Arrays.asList(
                        Store.obj("photoName", "photo1", "photoUrl", a), Store.obj("photoName", "photo2", "photoUrl", b))),
                "circleId", cid, "circleName", "Painters", "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Painters");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        // The pager row must exist and have built a page before its first picture can be tapped;
        // tapping earlier would find nothing.
        feed.waitFor(() -> FeedServer.find(rows, R.id.dynamic_photos_viewpager) != null
                && ((ViewGroup) FeedServer.find(rows, R.id.dynamic_photos_viewpager)).getChildCount() > 0);
        // The first page's first child is the picture view that takes the tap.
        View first = ((ViewGroup) ((ViewGroup) FeedServer.find(rows, R.id.dynamic_photos_viewpager)).getChildAt(0)).getChildAt(0);
        Finger.tap(first);

        // The tap only records the intent it started; building the browser from that intent gives
        // it the same extras the circle screen sent.
        ActivityImageBrowser browser = Robolectric.buildActivity(ActivityImageBrowser.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        // Lets the browser load its pages before the tip is read.
        feed.settle();
        TextView tip = (TextView) browser.findViewById(R.id.tip);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", tip.getText().toString());

        // A finger swipes the picture from right to left.
        long down = SystemClock.uptimeMillis();
        // The swipe starts at 0.9 of the pager's width and moves left in eight steps 20 ms apart,
        // for example step 8 lands at 0.9 - 0.8 = 0.1, and lifts at 180 ms; that is far and fast
        // enough for the pager to turn a page.
        Finger.touch(pager, MotionEvent.ACTION_DOWN, down, down, 0.9f);
        for (int i = 1; i <= 8; i++) {
            Finger.touch(pager, MotionEvent.ACTION_MOVE, down, down + 20 * i, 0.9f - 0.1f * i);
        }
        Finger.touch(pager, MotionEvent.ACTION_UP, down, down + 180, 0.1f);
        // Lets the page settle so the tip updates from the pager's page change.
        feed.settle();
        assertEquals("2/2", tip.getText().toString());
    }
}
