/*
 * Exercises voice messages both ways against a FeedServer made before each test and stopped after
 * it. The sending test switches input to audio, presses the talk button, writes three bytes to the
 * recorder's output path, holds about 2.1 wall-clock seconds and releases. It then expects one
 * stored type-3 message with duration 2 and a mediaUrl. The receiving test turns the incoming
 * message into a voice message that points at a saved file. Both end in a helper that waits for
 * the audio bubble, taps it and checks that MediaManager reports a playing url.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.media.AudioRecorder;
import com.netease.service.media.MediaManager;
import com.netease.util.PDEEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Hold to talk: a two-second take goes out as a voice message with its length and plays from its bubble; a received
 * voice plays from its bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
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
    public void heldTakeIsSentAsVoiceAndPlays() throws Exception {
        ChatScreens.received(feed, feed.user("Bob", 1), "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");

        Finger.tap(chat.findViewById(R.id.send_button_audio));
        feed.settle();
        View talk = chat.findViewById(R.id.chat_vocie_button);
        long now = SystemClock.uptimeMillis();
        // The press time is kept so that the up event reuses it as downTime, which makes down and
        // up one gesture.
        Finger.touch(talk, MotionEvent.ACTION_DOWN, now, now);
        long pressed = System.currentTimeMillis();
        // The microphone stand-in: what the recorder would have written.
        Files.write(new File(AudioRecorder.getInstance().getOutputPath()).toPath(), new byte[] {1, 2, 3});
        feed.settle();
        // The take is timed by the wall clock: released 2.1 s after the press, however long the looper took.
        Thread.sleep(Math.max(0, pressed + 2100 - System.currentTimeMillis()));
        Finger.touch(talk, MotionEvent.ACTION_UP, now, SystemClock.uptimeMillis());
        feed.waitFor(() -> !feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).isEmpty());

        List<JsonObject> sent = feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).get("type").getAsInt());
        // A hold of about 2.1 s is expected to be stored as a whole 2.
        assertEquals(2, sent.get(0).get("duration").getAsInt());
        assertTrue(sent.get(0).has("mediaUrl"));

        playsFromItsBubble(chat);
    }

    @Test
    public void receivedVoicePlaysFromItsBubble() throws Exception {
        // The empty-text message is given voice fields (type 3, 2 seconds, a mediaUrl) before the
        // chat is opened, so the chat first sees it in that form.
        JsonObject voice = ChatScreens.received(feed, feed.user("Bob", 1), "");
        voice.addProperty("type", 3);
        voice.addProperty("duration", 2);
        // The id returned by saveFile for the three bytes, stored as audio/amr, goes through
        // PDEEngine.encode to become the mediaUrl.
        voice.addProperty("mediaUrl", PDEEngine.encode(feed.server.store.saveFile(new byte[] {1, 2, 3}, "audio/amr")));
        playsFromItsBubble(ChatScreens.chatFromHome(feed, "Bob"));
    }

    /** Taps the chat's voice bubble, once shown: the player plays its file. */
    private void playsFromItsBubble(ActivitySession chat) throws Exception {
        ListView list = ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(list, R.id.audio_layout) != null);
        // Robolectric's ShadowMediaPlayer needs media info for a data source; every source here
        // gets 2000 ms and no preparation delay, set before the tap starts playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Finger.tap(FeedServer.find(list, R.id.audio_layout));
        assertNotNull(MediaManager.getInstance().getPlayingUrl());
        // Stopping playback keeps the shared MediaManager instance from carrying a playing url
        // past this test.
        MediaManager.getInstance().stop();
    }
}
