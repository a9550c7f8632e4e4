package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.media.MediaManager;
import com.netease.util.PDEEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Tapping a received burn-after-reading picture in the chat opens it in ActivityFire, which fetches its address; a
 * burn-after-reading voice plays there and its stop button stops it.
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
        feed.waitFor(() -> shown.localPath != null);

        assertEquals(url, shown.localPath);
    }

    @Test
    public void receivedFireVoicePlaysAndStopsInFire() throws Exception {
        JsonObject voice = ChatScreens.received(feed, feed.user("Bob", 1), "");
        voice.addProperty("type", 3);
        voice.addProperty("sendType", 1);
        voice.addProperty("duration", 2);
        voice.addProperty("mediaUrl", PDEEngine.encode(feed.server.store.saveFile(new byte[] {1, 2, 3}, "audio/amr")));
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(list, R.id.audio_layout) != null);
        Finger.tap(FeedServer.find(list, R.id.audio_layout));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityFire page = Robolectric.buildActivity(ActivityFire.class, shadowOf(chat).getNextStartedActivity())
                .setup().visible().get();
        feed.waitFor(() -> MediaManager.getInstance().getPlayingUrl() != null);

        // The voice plays once its address is known; its stop button is laid out and stops it.
        View stop = page.findViewById(R.id.stopIv);
        assertTrue(stop.isShown() && stop.getWidth() > 0 && stop.getHeight() > 0);
        Finger.tap(stop);
        assertNull(MediaManager.getInstance().getPlayingUrl());
    }

    /** The picture of the laid-out row that shows one, or null. */
    private static View picture(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.getWidth() > 0) {
                return image;
            }
        }
        return null;
    }
}
