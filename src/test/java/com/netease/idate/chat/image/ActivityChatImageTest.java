/*
 * Checks that a picture message received from Bob, once tapped in the chat list, starts
 * ActivityChatImage with the picture's server address and that the full-screen page then loads it.
 * The test stores a 40×30 PNG on the FeedServer, turns a received message into a picture message
 * (type 2) that points at it, opens the chat from home, waits for the image row, taps it, then
 * builds the started activity by hand from the captured intent. Loading is asynchronous, so each
 * check first waits through FeedServer.waitFor until a bitmap drawable sits in the page's
 * container.
 */
package com.netease.idate.chat.image;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture Bob sent, tapped in the conversation, opens full screen and loads from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatImageTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
        // The tap paused the conversation's reloads while the picture is up; a fresh app has them running.
        ChatSessionFragment.setLoadPaused(false);
    }

    @Test
    public void tappedPictureOpensFullScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG encoding is stored, so the page has decodable bytes to turn into the bitmap
        // checked below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = feed.server.store.saveFile(png.toByteArray(), "image/png");
        // The received message is changed in place into a picture before the chat is opened, so
        // the chat loads it as one.
        JsonObject picture = ChatScreens.received(feed, feed.user("Bob", 1), "");
        picture.addProperty("type", 2);
        picture.addProperty("mediaUrl", url);
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(list, R.id.image) != null);

        Finger.tap(FeedServer.find(list, R.id.image));
        // The tap only records the intent; the full-screen activity is built from that intent
        // below.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(url, opened.getStringExtra("chat_image_url"));
        ActivityChatImage page = Robolectric.buildActivity(ActivityChatImage.class, opened).setup().visible().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.mViewPager);
        ViewGroup container = (ViewGroup) page.findViewById(R.id.container);
        // The drawable is set asynchronously, so the wait covers both the ImageView appearing and
        // its drawable becoming the Glide bitmap.
        feed.waitFor(() -> photo(container) != null && photo(container).getDrawable() instanceof GlideBitmapDrawable);
        GlideBitmapDrawable shown = (GlideBitmapDrawable) photo(container).getDrawable();
        assertNotNull(shown.getBitmap());
        // Once the picture has loaded, the progress bar must no longer be visible.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.progressbar).getVisibility());
        // Only one picture was opened, so the pager holds exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
    }

    /**
     * Returns the first direct ImageView child of the container, or null; nested views are not
     * searched.
     */
    private static ImageView photo(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ImageView) {
                return (ImageView) container.getChildAt(i);
            }
        }
        return null;
    }
}
