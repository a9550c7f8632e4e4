/*
 * Tests burn-after-reading messages in a private chat with Bob. The first test stores a received
 * picture message with sendType 1 and a PDE-encoded media url, taps it in the chat, and checks
 * that ActivityFire's ImageFragment resolves the same plain address. The second stores two voices
 * and a video, opens each in turn from its bubble, checks playback or the video screen, then taps
 * the burn button and checks that the message is gone from the store and its bubble from the chat.
 * It also drives the chat's pause, stop, restart and resume through the controllers that
 * chatFromHome collects, as Android would while the fire screen covers it.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.album.video.view.ActivityVideoPlay;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.media.MediaManager;
import com.netease.util.PDEEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Tapping a received burn-after-reading picture in the chat opens it in ActivityFire, which fetches its address;
 * burn-after-reading voices and a video open there once, play, and are burnt once the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFireTest {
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
    public void receivedFirePictureOpensInFire() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject stored = new JsonObject();
        stored.addProperty("sender", bob);
        stored.addProperty("receiver", feed.me);
        stored.addProperty("type", 2);
        stored.addProperty("sendType", 1);
        stored.addProperty("time", System.currentTimeMillis() - 60000);
        stored.addProperty("status", 1);
        stored.addProperty("ver", 1);
        String url = feed.server.store.saveFile(new byte[] {1, 2, 3}, "image/jpeg");
        // The protocol carries media urls PDE-encoded.
        stored.addProperty("mediaUrl", PDEEngine.encode(url));
        feed.server.store.put("message", stored);
        // The id is assigned by the store on put, so msgId can only be copied after put returns;
        // the stored object is changed in place.
        stored.addProperty("msgId", stored.get("id").getAsLong());
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> picture(list) != null);

        Finger.tap(picture(list));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityFire.class.getName(), next.getComponent().getClassName());
        ActivityFire page = Robolectric.buildActivity(ActivityFire.class, next).setup().visible().get();
        ImageFragment shown = (ImageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.activity_fire_container_id);
        // The fragment resolves the address asynchronously; localPath stays null until then.
        feed.waitFor(() -> shown.localPath != null);

        // The stored url was encoded, so this equality shows the fragment holds the decoded, plain
        // address.
        assertEquals(url, shown.localPath);
    }

    @Test
    public void burnVoicesAndVideoPlayOnceAndBurn() throws Exception {
        long bob = feed.user("Bob", 1);
        List<Long> sent = new ArrayList<>();
        List<String> media = new ArrayList<>();
        // Bob sent in burn mode (sendType 1) voices of 4 s and 7 s, then a video (type 4) of 6 s with a cover.
        for (int seconds : new int[] {4, 7, 6}) {
            JsonObject message = ChatScreens.received(feed, bob, "");
            message.addProperty("type", seconds == 6 ? 4 : 3);
            message.addProperty("sendType", 1);
            message.addProperty("duration", seconds);
            // A second apart, in the order sent.
            message.addProperty("time", message.get("time").getAsLong() + sent.size() * 1000);
            // Each message gets its own stored file; media keeps the plain, unencoded urls in
            // message order for the playback checks.
            media.add(feed.server.store.saveFile(new byte[] {1, 2, 3}, "audio/amr"));
            message.addProperty("mediaUrl", PDEEngine.encode(media.get(media.size() - 1)));
            sent.add(message.get("msgId").getAsLong());
        }
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cover);
        // The video's cover is a saved 8×8 PNG whose address goes into the third message's
        // msgContent.
        feed.server.store.get("message", sent.get(2)).addProperty("msgContent", feed.server.store.saveFile(cover.toByteArray(), "image/png"));
        // The media player needs a duration for each source: 4000 ms for the first voice and 7000
        // ms for every other source, so the 4 s and 7 s voices each play to their own end.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(source.equals(DataSource.toDataSource(media.get(0))) ? 4000 : 7000, 0));
        // chatFromHome adds the controllers of the screens it builds; the one at index 1 is
        // paused, stopped, restarted and resumed around each fire screen.
        List<ActivityController<?>> opened = new ArrayList<>();
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob", opened);
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();

        // Voices show m:ss and the video mm:ss, and bubbles() lists voices before videos, which is
        // why the video's text comes last.
        List<String> left = new ArrayList<>(Arrays.asList("0:04", "0:07", "00:06"));
        feed.waitFor(() -> bubbles(list).equals(left));
        for (int i = 0; i < 3; i++) {
            // The first two passes tap a voice's audio layout and the third the video's image.
            int bubble = i < 2 ? R.id.audio_layout : R.id.image;
            // The earlier bubbles of the same kind have already been burnt, so the first match is
            // the oldest message not yet opened.
            View shown = FeedServer.find(list, bubble);
            Finger.tap(shown);
            // The fire screen covers the chat, as Android pauses and stops it.
            Intent next = shadowOf(chat).getNextStartedActivityForResult().intent;
            opened.get(1).pause();
            ActivityFire page = Robolectric.buildActivity(ActivityFire.class, next).setup().visible().get();
            opened.get(1).stop();
            if (i < 2) {
                // The voice plays once its address is known, to its end: play comes back.
                feed.waitFor(() -> MediaManager.getInstance().getPlayingUrl() != null);
                assertEquals(media.get(i), MediaManager.getInstance().getPlayingUrl());
                assertTrue(page.findViewById(R.id.stopIv).isShown());
                feed.waitFor(() -> page.findViewById(R.id.playIv).isShown());
                assertNull(MediaManager.getInstance().getPlayingUrl());
                assertFalse(page.findViewById(R.id.stopIv).isShown());
            } else {
                // The video's bubble shows its cover at 120 dp; the cover plays it on its own screen, which closes back.
                assertEquals(240, shown.getHeight());
                // Waits until the cover accepts taps before tapping it.
                feed.waitFor(() -> page.findViewById(R.id.videoIv).isClickable());
                Finger.tap(page.findViewById(R.id.videoIv));
                ActivityVideoPlay play = Robolectric.buildActivity(ActivityVideoPlay.class,
                        shadowOf(page).getNextStartedActivity()).setup().visible().get();
                // The video screen receives the plain, decoded url of the third file.
                assertEquals(media.get(2), play.getIntent().getStringExtra("chat_video_path"));
                Finger.tap(play.findViewById(R.id.video_close));
                // Closing the video screen leaves the fire screen with its cover still shown.
                assertTrue(play.isFinishing() && page.findViewById(R.id.videoIv).isShown());
            }
            // Tapping the burn button must close the fire screen; the chat is then restarted and
            // resumed as it comes back into view.
            Finger.tap(page.findViewById(R.id.fireTv));
            assertTrue(page.isFinishing());
            opened.get(1).restart().resume();
            // The opened message's length leaves the front of the expected list, matching the
            // removal of its bubble.
            left.remove(0);
            feed.waitFor(() -> bubbles(list).equals(left));

            // Reported opened, the stand-in burnt it; the chat burnt its bubble too, so it no longer opens.
            assertNull(feed.server.store.table("message").get(sent.get(i)));
            assertEquals(left, bubbles(list));
        }
    }

    /** The lengths that the laid-out chat's voice and video bubbles show. */
    private static List<String> bubbles(ListView list) {
        // Voice lengths come first and video lengths after, whatever their row order in the list.
        List<String> lengths = FeedServer.rowTexts(list, R.id.item_view_info_audio_time);
        lengths.addAll(FeedServer.rowTexts(list, R.id.my_video_length));
        return lengths;
    }

    /** The picture of the laid-out row that shows one, or null. */
    private static View picture(ListView list) {
        // Only an image with a nonzero width counts, so a row whose image is present but not yet
        // measured is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.getWidth() > 0) {
                return image;
            }
        }
        return null;
    }
}
