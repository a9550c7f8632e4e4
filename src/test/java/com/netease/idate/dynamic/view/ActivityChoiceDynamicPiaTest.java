package com.netease.idate.dynamic.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import stubs.server.Store;

/**
 * Pia choice: an official circle that I follow shows its pia event's picture; tapping it opens the
 * pia choice, which shows who left a pia on my picture; there I write a pia of my own, place it and
 * send it. My first pia of the day shows the reward coin, which I tap to claim it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityChoiceDynamicPiaTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // A new pia's dot pulses without end; frames then come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void officialCirclePiaEntryOpensThePiaChoice() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject post = photoPost(40, 30, "beach");
        feed.server.store.put("pia", Store.obj("sender", bob, "uid", feed.me, "did", post.get("id").getAsLong(),
                "content", "nice", "photoName", "photo1", "x", 0.5, "y", 0.5, "time", System.currentTimeMillis()));
        post.add("circleId", piaStage(bob, post).get("id"));

        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Pia stage");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        // The pia picture, with the pias drawn over it: a finger lands on the drawn layer.
        feed.waitFor(() -> FeedServer.find(rows, R.id.pre_choice_start_pia_pia_view) != null);
        View pia = FeedServer.find(rows, R.id.pre_choice_start_pia_pia_view);
        assertTrue(pia.getWidth() > 0 && pia.getHeight() > 0);

        Finger.tap(pia);
        // Bob's pia also plays over my photo in the circle's list, below the event.
        rows.setSelection(rows.getHeaderViewsCount());
        feed.waitFor(() -> FeedServer.row(rows, R.id.dynamic_content, "beach") != null);
        final ViewGroup photo = (ViewGroup) ((ViewGroup) FeedServer.row(rows, R.id.dynamic_content, "beach")
                .findViewById(R.id.dynamic_photos_viewpager)).getChildAt(0);
        feed.waitFor(() -> ((ImageView) photo.getChildAt(1)).getDrawable() != null);
        assertNotNull(((ImageView) photo.getChildAt(1)).getDrawable());
        ActivityChoiceDynamicPia screen = Robolectric.buildActivity(ActivityChoiceDynamicPia.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        final TextView sender = (TextView) screen.findViewById(R.id.dynamic_choice_pia_sender_name);
        feed.waitFor(() -> sender.getText().length() > 0);
        assertEquals("Bob", sender.getText().toString());
        final View root = screen.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.dynamic_choice_pia_sender_name) != null);
        assertTrue(shown(root, R.id.dynamic_choice_pia_sender_name) != null);

        // The first visit shows the guide over the screen; a tap takes it away.
        feed.waitFor(() -> shown(root, R.id.pia_new_btn) != null || screen.getSupportFragmentManager()
                .getBackStackEntryCount() > 0);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChoicePiaGuideFragment) {
                Finger.tap(fragment.getView());
            }
        }
        feed.waitFor(() -> shown(root, R.id.pia_new_btn) != null
                && ((ImageView) root.findViewById(R.id.canvas_view)).getDrawable() != null);
        // Bob's pia plays over the photo.
        assertTrue(shown(root, R.id.canvas_view) != null);
        // The first pias shown bring the reply guide over them; its button takes it away.
        feed.waitFor(() -> shown(root, R.id.guildKnowBtn) != null);
        Finger.tap(shown(root, R.id.guildKnowBtn));
        Finger.tap(shown(root, R.id.pia_new_btn));
        feed.waitFor(() -> shown(root, R.id.pia_send_edit) != null);
        ((TextView) shown(root, R.id.pia_send_edit)).setText("hello");
        Finger.tap(shown(root, R.id.pia_send_msg));
        feed.waitFor(() -> shown(root, R.id.confirm_btn) != null);
        // While the new pia waits to be placed, the pia buttons stay hidden.
        assertTrue(shown(root, R.id.pia_hide_btn) == null && shown(root, R.id.pia_new_btn) == null);
        Finger.tap(shown(root, R.id.confirm_btn));
        feed.waitFor(() -> !feed.server.store.where("pia", p -> "hello".equals(Store.stringValue(p, "content"))).isEmpty());

        JsonObject mine = feed.server.store.where("pia", p -> "hello".equals(Store.stringValue(p, "content"))).get(0);
        assertEquals(feed.me, mine.get("sender").getAsLong());
        assertEquals(feed.me, mine.get("uid").getAsLong());
        assertEquals(post.get("id").getAsLong(), mine.get("did").getAsLong());
        assertEquals("photo1", mine.get("photoName").getAsString());

        // The first pia of the day wins the reward coin; a tap on it claims it with the server's token.
        feed.waitFor(() -> coin(screen) != null);
        Finger.tap(coin(screen));
        feed.waitFor(() -> !feed.server.store.priv(feed.me).has("coinToken"));
        assertFalse(feed.server.store.priv(feed.me).has("coinToken"));
    }

    @Test
    public void tallPhotosPiasAreDrawnAtTheScreensHeight() throws Exception {
        // The photo is taller than the screen, so Bob's pia is drawn on a layer as tall as the screen.
        assertEquals(screenHeight(), piaLayerHeight(30, 90, "tower"));
    }

    @Test
    public void aPhotoNotWholeTimesTallerThanWideIsFittedToTheScreensHeightToo() throws Exception {
        // 95 / 50 = 1.9 is more than the screen's 1280 / 720, though the photo is not twice as tall as wide.
        assertEquals(screenHeight(), piaLayerHeight(50, 95, "spire"));
    }

    /** With the server gone when the pia choice opens, its load fails and the screen says so. */
    @Test
    public void aFailedChoiceLoadSaysSo() throws Exception {
        JsonObject post = photoPost(40, 30, "beach");
        piaStage(feed.user("Bob", 1), post);

        ActivityCircleDynamicList circle = tapPiaEntry();
        feed.server.stop();
        Robolectric.buildActivity(ActivityChoiceDynamicPia.class, shadowOf(circle).getNextStartedActivity()).setup();
        feed.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(FeedServer.toast().startsWith(circle.getString(R.string.net_error)));
    }

    /** My post with one photo, "photo1", of the given size, open to pias. */
    private JsonObject photoPost(int width, int height, String text) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String url = feed.server.store.saveFile(jpeg.toByteArray(), "image/jpeg");
        return feed.server.store.put("dynamic", Store.obj("uid", feed.me, "type", 0, "text", text,
                "photoUrlList", Store.tree(Arrays.asList(url)), "photoInfoList",
                Store.tree(Arrays.asList(Store.obj("photoName", "photo1", "photoUrl", url))),
                "time", System.currentTimeMillis(), "isEnable", true, "allowPia", 1));
    }

    /** The height of the layer that the pia choice draws Bob's pia on, over my photo of the given size. */
    private int piaLayerHeight(int width, int height, String text) throws Exception {
        JsonObject post = photoPost(width, height, text);
        long bob = feed.user("Bob", 1);
        feed.server.store.put("pia", Store.obj("sender", bob, "uid", feed.me, "did", post.get("id").getAsLong(),
                "content", "nice", "photoName", "photo1", "x", 0.5, "y", 0.5, "time", System.currentTimeMillis()));
        piaStage(bob, post);

        ActivityCircleDynamicList circle = tapPiaEntry();
        ActivityChoiceDynamicPia screen = Robolectric.buildActivity(ActivityChoiceDynamicPia.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        final View root = screen.getWindow().getDecorView();
        feed.waitFor(() -> shown(root, R.id.canvas_view) != null && ((ImageView) shown(root, R.id.canvas_view)).getDrawable() != null);
        return ((BitmapDrawable) ((ImageView) shown(root, R.id.canvas_view)).getDrawable()).getBitmap().getHeight();
    }

    private static int screenHeight() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** Bob's official pia circle "Pia stage", which I follow, with the post as its pia event. */
    private JsonObject piaStage(long bob, JsonObject post) {
        return feed.server.store.put("circle", Store.obj("name", "Pia stage", "ownerId", bob, "topicType", 1,
                "status", 0, "followerIds", Store.tree(Arrays.asList(feed.me)), "officialCircleType", 3,
                "piatyTitle", "Summer pia", "piatyDid", post.get("id").getAsLong()));
    }

    /** Opens "Pia stage" and taps its pia entry; the circle screen has started the pia choice. */
    private ActivityCircleDynamicList tapPiaEntry() throws Exception {
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Pia stage");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(rows, R.id.pre_choice_start_pia_pia_view) != null);
        Finger.tap(FeedServer.find(rows, R.id.pre_choice_start_pia_pia_view));
        return circle;
    }

    /** The reward coin that the screen shows, or null. */
    private static View coin(ActivityChoiceDynamicPia screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicFragment && ((DynamicFragment) fragment).popupView != null) {
                return ((DynamicFragment) fragment).popupView.getChildAt(0);
            }
        }
        return null;
    }

    /** The view with the id that the laid-out screen shows with a size above 0, or null. */
    private static View shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }
}
