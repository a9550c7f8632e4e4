/*
 * Robolectric tests of the video cover screen's confirm button. Each test writes a clip into a
 * temporary folder, opens the screen on it through coverScreen, taps confirm, and then polls,
 * sleeping and idling the main looper, until the screen reacts. A clip with a registered frame
 * must lead to the show screen with a copy of the same length and a cover file. An empty clip with
 * no frame must show the failure toast and start nothing.
 */
package com.netease.android.activity;

import com.netease.date.Finger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.netease.date.R;
import com.netease.idate.setting.view.ActivityMyShow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming the cover trims the video and hands the result to the show screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {
    /**
     * The folder and the clips in it are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void confirmSendsTheConvertedVideoOn() throws Exception {
        File video = folder.newFile("clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // The shadow retriever hands back this 64x64 bitmap as the frame at time 0 for this path.
        // Without it the clip has no readable frame, as in the second test.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0L,
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        VideoCoverActivity activity = coverScreen(video);

        Finger.tap(activity.findViewById(R.id.video_cover_confirm));
        Intent next = null;
        // The work finishes off the main thread, so the loop waits up to 30 s of real time, idling
        // the main looper every 100 ms so that posted results run.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(ActivityMyShow.class.getName(), next.getComponent().getClassName());
        File converted = new File(next.getStringExtra("extra_video"));
        assertTrue(converted.isFile());
        // The converted file must keep the source's byte length, here 8.
        assertEquals(video.length(), converted.length());
        assertTrue(new File(next.getStringExtra("extra_cover")).isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClipWithNoReadableFrameIsNotSentOn() throws Exception {
        // An empty file with no frame registered for its path.
        File video = folder.newFile("broken.mp4");
        VideoCoverActivity activity = coverScreen(video);

        Finger.tap(activity.findViewById(R.id.video_cover_confirm));
        // Polls the same way as the first test, but stops once the screen is finishing.
        for (long end = System.currentTimeMillis() + 30000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.video_record_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The cover screen for an 8-second video, trimmed to its whole length. */
    private static VideoCoverActivity coverScreen(File video) {
        // Duration and endTime are both 8000 ms, so the trimmed part is the whole clip; no
        // startTime extra is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class);
        intent.putExtra("path", video.getPath());
        intent.putExtra("duration", 8000L);
        intent.putExtra("endTime", 8000L);
        return Robolectric.buildActivity(VideoCoverActivity.class, intent).setup().get();
    }
}
