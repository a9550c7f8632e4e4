/*
 * Seeds Carol with one private photo record and reaches her page through home's search. It taps
 * the first picture tile and builds the private viewer from the started intent. One test taps the
 * send-gift button of the lock and waits for the fragment's coinsDialog. The other checks the
 * lock's price text and gift icon for a record with needCoins 30. The controller field keeps the
 * viewer so stop() can take it down before the server stops.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/**
 * A private picture on a woman's page (found by home's search) opens locked in the private viewer; unlocking it sends a gift,
 * which the stand-in (taking no payments) refuses, so the viewer asks for coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrivateVideoImageTest {
    private FeedServer feed;
    /**
     * Null until a test builds the viewer; stop() tears the viewer down only when this is set.
     */
    private ActivityController<ActivityPrivateVideoImage> controller;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        // The viewer registers on the app's event bus until it is destroyed.
        if (controller != null) {
            // Walks the lifecycle in its required order, pause before stop before destroy, so the
            // destroy step runs before feed.stop().
            controller.pause().stop().destroy();
        }
        feed.stop();
    }

    @Test
    public void lockedPictureAsksForCoins() throws Exception {
        long carol = feed.user("Carol", 0);
        // A count of 1 matches the single photo record put below, so the page shows one tile and
        // the viewer counts "1/1".
        feed.server.store.user(carol).addProperty("privatePhotoCount", 1);
        // Both picture URLs point at the test server's own base URL, so image requests go to it.
        feed.server.store.put("photo", Store.obj("uid", carol, "type", 1, "picUrl", feed.server.baseUrl() + "/p.jpg",
                "smallPicUrl", feed.server.baseUrl() + "/p.jpg", "status", 0, "time", System.currentTimeMillis()));
        ActivityUserPage page = UserPages.found(feed, "Carol");
        final ViewGroup tiles = (ViewGroup) page.findViewById(R.id.scroll_layout);
        // A tile with no width could not take a tap, so the wait checks layout as well as
        // presence.
        feed.waitFor(() -> tiles.getChildCount() > 0 && tiles.getChildAt(0).isShown() && tiles.getChildAt(0).getWidth() > 0);
        Finger.tap(tiles.getChildAt(0));

        controller = Robolectric.buildActivity(ActivityPrivateVideoImage.class, shadowOf(page).getNextStartedActivity()).setup();
        ActivityPrivateVideoImage viewer = controller.get();
        final TextView pageNum = (TextView) viewer.findViewById(R.id.page_num);
        // The counter reads "1/1" once the single photo is in the pager, which marks the viewer as
        // ready for the next steps.
        feed.waitFor(() -> "1/1".contentEquals(pageNum.getText()));
        assertEquals("1/1", pageNum.getText().toString());

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        // The send-gift button is tapped where it is laid out.
        View send = pager.findViewById(R.id.unlock_view).findViewById(R.id.txt_send_gift_layout);
        // This is asserted rather than waited for; if the button has no size, Finger.tap would
        // miss it.
        assertTrue(send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
        Finger.tap(send);
        final PrivatePhotoFragment photos = (PrivatePhotoFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.activity_private_image_container_id);
        // The null check comes first because the fragment may not have created the dialog yet when
        // the wait starts polling.
        feed.waitFor(() -> photos.coinsDialog != null && photos.coinsDialog.isShowing());
        assertTrue(photos.coinsDialog.isShowing());
    }

    @Test
    public void lockedPictureShowsItsPriceAndGift() throws Exception {
        long carol = feed.user("Carol", 0);
        feed.server.store.user(carol).addProperty("privatePhotoCount", 1);
        feed.server.store.put("photo", Store.obj("uid", carol, "type", 1, "picUrl", feed.server.baseUrl() + "/p.jpg",
                "smallPicUrl", feed.server.baseUrl() + "/p.jpg", "status", 0, "time", System.currentTimeMillis(), "needCoins", 30));
        ActivityUserPage page = UserPages.found(feed, "Carol");
        final ViewGroup tiles = (ViewGroup) page.findViewById(R.id.scroll_layout);
        feed.waitFor(() -> tiles.getChildCount() > 0 && tiles.getChildAt(0).isShown() && tiles.getChildAt(0).getWidth() > 0);
        Finger.tap(tiles.getChildAt(0));

        controller = Robolectric.buildActivity(ActivityPrivateVideoImage.class, shadowOf(page).getNextStartedActivity()).setup();
        ActivityPrivateVideoImage viewer = controller.get();
        final TextView pageNum = (TextView) viewer.findViewById(R.id.page_num);
        feed.waitFor(() -> "1/1".contentEquals(pageNum.getText()));

        // The lock shows what unlocking costs and the gift that it takes.
        View lock = ((ViewPager) viewer.findViewById(R.id.viewpager)).findViewById(R.id.unlock_view);
        TextView price = (TextView) lock.findViewById(R.id.txt_coin);
        assertTrue(price.isShown());
        // The expected text is formatted from coin_unit with 30, so the check follows the string
        // resource rather than a fixed string.
        assertEquals(viewer.getString(R.string.coin_unit, 30), price.getText().toString());
        assertTrue(lock.findViewById(R.id.gift_icon).isShown());
    }
}
