package com.netease.android.activity;

import com.netease.date.Finger;

import android.content.Intent;
import android.os.Looper;

import com.netease.android.widget.ui.HorizontalListView;
import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Cutting a long video: the part kept starts where the frame strip was scrolled to. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void keptPartFollowsTheStrip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putExtra("path", "/sdcard/long.mp4");
        intent.putExtra("duration", "40000");
        intent.putExtra("VideoFromType", 2);
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.video_edit_frames);
        int frameWidth = activity.getResources().getDisplayMetrics().widthPixels / 8;
        strip.scrollTo(2 * frameWidth);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        strip.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(activity.findViewById(R.id.video_edit_next));
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(VideoCoverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5000L, next.getLongExtra("startTime", -1L));
        assertEquals(25000L, next.getLongExtra("endTime", -1L));
        assertEquals(2, next.getIntExtra("VideoFromType", 0));
    }
}
