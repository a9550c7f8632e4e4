package com.netease.idate.album.video.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen video player opens on a video and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void opensTheVideoAndTapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(host, "file:///sdcard/DCIM/trip.mp4", null, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player.findViewById(R.id.mVideoView));
        player.findViewById(R.id.mViewRoot).performClick();
        assertTrue(player.isFinishing());
    }
}
