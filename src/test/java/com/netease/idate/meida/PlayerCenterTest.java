/*
 * Tests the singleton PlayerCenter on top of Robolectric's ShadowMediaPlayer. A recording Row
 * serves as both the video view and the playback callback, and video() builds the DynamicInfo that
 * switchVideo plays. One test plays a known 5-second source, pauses, resumes and stops it,
 * checking the state, position and meta the center reports and the calls the row received. The
 * other gives a source that fails to load and checks that playback ends as completed with the
 * thumbnail shown. Because the center is shared across tests, tearDown stops it after each one.
 */
package com.netease.idate.meida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;

import com.netease.idate.meida.player.IVideoTexture;
import com.netease.service.protocol.meta.DynamicInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerCenterTest {
    /**
     * Registered with ShadowMediaPlayer in the first test; video() gives every dynamic this URL.
     */
    private static final String URL = "http://media.test/v1.mp4";

    /** Records what the player asks of the row's views. */
    static class Row implements IVideoTexture, PlaybackCallback {
        final int position;
        final List<String> calls = new ArrayList<String>();

        Row(int position) {
            this.position = position;
        }

        public void setVideoUrl(String url) { calls.add("url"); }
        public void playVideo(String videoUrl, long aid) { }
        public void start() { calls.add("start"); }
        public void pause() { calls.add("pause"); }
        public Surface getSurface() { return null; }
        public int getPlayViewPosition() { return position; }
        public void applyVideoSize(MediaPlayer mp, int h, int w) { }
        public void showLoading() { calls.add("loading"); }
        public void showVideo() { calls.add("video"); }
        public void showThumbnail() { calls.add("thumbnail"); }
        public void hideVideo() { }
        public void onProgress(int current) { }
        public void onPause() { }
        public void onStop() { calls.add("stop"); }
        public void onStart(int duration) { calls.add("started " + duration); }
    }

    /**
     * Builds a dynamic of type 1 with the given id; the first test reads that id back through
     * getCurrentMeta().getPosition().
     */
    private static DynamicInfo video(long id) {
        DynamicInfo info = new DynamicInfo();
        info.id = id;
        info.type = 1;
        info.videoUrl = URL;
        return info;
    }

    @After
    public void tearDown() {
        PlayerCenter.getInstance().stop();
    }

    @Test
    public void playsPausesAndStopsOnlyForItsOwnRow() {
        // The media info gives a duration of 5000 ms and a preparation delay of 0, so preparation
        // completes once the main looper runs and onStart receives 5000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PlayerCenter center = PlayerCenter.getInstance();
        Row row = new Row(3);

        center.switchVideo(true, row, video(42), row);
        // Runs the main-looper work that completes preparation and starts playback before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(center.isPlaying());
        assertEquals(3, center.getPlayPosition());
        assertEquals(42, center.getCurrentMeta().getPosition());
        assertTrue(row.calls.contains("started 5000"));
        // Only the playing dynamic has a position to continue from in the full-screen player.
        assertEquals(0, center.getPositionFor(7));
        assertTrue(center.getPositionFor(42) >= 0);

        // Pause and resume are checked through getState, which moves VIDEO_PLAY to VIDEO_PAUSE and
        // back.
        center.pause();
        assertEquals(PlaybackState.VIDEO_PAUSE, center.getState());
        center.resume();
        assertEquals(PlaybackState.VIDEO_PLAY, center.getState());

        // Another row leaving the screen leaves this video playing.
        center.stopIfViewPosition(4);
        assertTrue(center.isPlaying());

        // Position 3 matches the row, so the center stops. The state becomes VIDEO_COMPLETED, the
        // play position resets to -1, the meta is dropped, and the row is told to show its
        // thumbnail and stop.
        center.stopIfViewPosition(3);
        assertEquals(PlaybackState.VIDEO_COMPLETED, center.getState());
        assertFalse(center.isPlaying());
        assertEquals(-1, center.getPlayPosition());
        assertNull(center.getCurrentMeta());
        assertTrue(row.calls.contains("thumbnail"));
        assertTrue(row.calls.contains("stop"));
    }

    @Test
    public void anUnknownSourceEndsAsStopped() {
        PlayerCenter center = PlayerCenter.getInstance();
        Row row = new Row(0);
        // ShadowMediaPlayer throws this IOException when the source is set, so the failure happens
        // inside switchVideo and no looper idle is needed before the checks.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.test/missing.mp4"),
                new java.io.IOException("not found"));
        DynamicInfo info = video(1);
        info.videoUrl = "http://media.test/missing.mp4";

        center.switchVideo(true, row, info, row);

        assertEquals(PlaybackState.VIDEO_COMPLETED, center.getState());
        assertTrue(row.calls.contains("thumbnail"));
    }
}
