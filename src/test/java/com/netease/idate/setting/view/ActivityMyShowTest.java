package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.media.AudioRecorder;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** My show, voice: a held take of more than three seconds is uploaded as the user's voice introduction. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyShowTest {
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
    public void heldTakeBecomesTheVoiceIntroduction() throws Exception {
        // A system message asks for a voice introduction; its button opens the show screen in voice mode.
        ActivityMyShow screen = SettingScreens.fromSystemMessage(feed, Store.obj("sysMsgType", 2), ActivityMyShow.class).get();
        feed.settle();

        View record = screen.recordButton;
        long now = SystemClock.uptimeMillis();
        Finger.touch(record, MotionEvent.ACTION_DOWN, now, now);
        long pressed = System.currentTimeMillis();
        // The microphone stand-in: what the recorder would have written.
        Files.write(new File(AudioRecorder.getInstance().getOutputPath()).toPath(), new byte[] {1, 2, 3});
        feed.settle();
        // A take must last three seconds by the wall clock.
        Thread.sleep(Math.max(0, pressed + 3200 - System.currentTimeMillis()));
        Finger.touch(record, MotionEvent.ACTION_UP, now, SystemClock.uptimeMillis());
        final JsonObject me = feed.server.store.user(feed.me);
        feed.waitFor(() -> me.has("voiceIntroduce"));

        assertTrue(me.has("voiceIntroduce"));
        assertEquals(3, me.get("duration").getAsInt());
    }
}
