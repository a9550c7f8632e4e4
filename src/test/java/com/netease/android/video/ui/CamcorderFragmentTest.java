/*
 * Drives the camcorder screen under Robolectric through one recording and on to the preview. It
 * registers a low-quality camcorder profile, opens CamcorderActivity with a source-type extra, and
 * taps record twice, writing a few bytes to the path that the fragment's clip store reports in
 * between. It polls until the record button is enabled again, then checks for one stored clip and
 * one child on the progress bar. Last, it taps next, polls for the started activity and checks the
 * preview intent.
 */
package com.netease.android.video.ui;

import com.netease.date.Finger;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.widget.LinearLayout;

import com.netease.android.activity.CamcorderActivity;
import com.netease.android.activity.VideoPreviewActivity;
import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording with the camcorder: a recorded clip shows on the bar, and "next" opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class CamcorderFragmentTest {

    @Test
    public void recordedClipIsShownAndNextOpensPreview() throws Exception {
        // the phone's camera can record at its lowest quality: 480x480 MPEG-4
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 480, 480, 3, 64000, 44100, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamcorderActivity.class);
        // The value 1 is checked again at the end, where the preview intent must carry it
        // unchanged.
        intent.putExtra("VideoFromType", 1);
        CamcorderActivity activity = Robolectric.buildActivity(CamcorderActivity.class, intent).setup().visible().get();
        // Runs work that the setup posted to the main looper before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CamcorderFragment fragment = (CamcorderFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.layout_container_main);

        Finger.tap(activity.findViewById(R.id.camcorder_record));
        shadowOf(Looper.getMainLooper()).idle();
        // The clip store has a last clip only after the first tap has started recording.
        String clipPath = fragment.clipStore.getLastClip().getPath();
        // The three bytes put a file at the clip's path before the second tap ends the recording.
        FileOutputStream out = new FileOutputStream(clipPath);
        out.write(new byte[] {1, 2, 3});
        out.close();
        Finger.tap(activity.findViewById(R.id.camcorder_record));
        // Polls for at most 30 seconds. Sleeping between idles lets work on other threads post
        // back to the main looper; if time runs out, the asserts below fail.
        for (long end = System.currentTimeMillis() + 30000; !fragment.recordButton.isEnabled() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.clipStore.size());
        // The progress bar gets one child per clip, so it matches the store's single clip.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.camcorder_progress)).getChildCount());

        Finger.tap(activity.findViewById(R.id.camcorder_next));
        Intent next = null;
        // Same polling as above. getNextStartedActivity returns null until the next tap's work has
        // started an activity.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("VideoFromType", 0));
        // The preview gets a path ending in "-stitched.mp4", not the single clip's own path.
        assertTrue(next.getStringExtra("path").endsWith("-stitched.mp4"));
        // Removes the clip file that this test wrote.
        new File(clipPath).delete();
    }
}
