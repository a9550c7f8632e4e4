package com.netease.idate.album.video.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.album.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a video from the phone: after the camera cell, each video; a fitting one is returned. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoListTest {

    @Test
    public void choosingAVideoReturnsItsPathAndLength() throws Exception {
        // The phone's media store, with one 20-second 720x720 video.
        FakeMediaStore.serve(new String[] {"_id", "_data", "title", "duration", "_size", "resolution"},
                new Object[] {7, "/sdcard/DCIM/trip.mp4", "trip", 20000L, 5000000L, "720x720"});
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityVideoList.startForCircle(host, 4102, 2, 0L);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;

        ActivityVideoList list = Robolectric.buildActivity(ActivityVideoList.class, request).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        for (long end = System.currentTimeMillis() + 30000; grid.getAdapter().getCount() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("/sdcard/DCIM/trip.mp4", result.getStringExtra("chat_video_path"));
        assertEquals(20000L, result.getLongExtra("chat_video_duration", 0L));
    }
}
