/*
 * Serves one video row through FakeMediaStore and creates a video circle that the signed-in user
 * owns and follows. It opens that circle, then its publish screen as ActivityVideoList, and taps
 * the grid cell after the camera cell. The list must then end with RESULT_OK and with extras that
 * carry the row's _data path and duration.
 */
package com.netease.idate.album.video.view;

import com.netease.date.Finger;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a video from the phone, from a video circle's publish button: after the camera cell, each
 * video; a fitting one is returned.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoListTest {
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
    public void choosingAVideoReturnsItsPathAndLength() throws Exception {
        // The phone's media store, with one 20-second 720x720 video.
        FakeMediaStore.serve(new String[] {"_id", "_data", "title", "duration", "_size", "resolution"},
                new Object[] {7, "/sdcard/DCIM/trip.mp4", "trip", 20000L, 5000000L, "720x720"});
        feed.server.store.put("circle", Store.obj("name", "Films", "ownerId", feed.me, "topicType", 1, "status", 0,
                "dynamicType", 1, "followerIds", Store.tree(Collections.singletonList(feed.me))));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Films");
        ActivityVideoList list = CircleScreens.publish(feed, circle, ActivityVideoList.class);
        final GridView grid = (GridView) list.findViewById(R.id.gridview);
        // The wait ends only once the second child exists and has a height, so the tap lands on a
        // laid-out cell.
        feed.waitFor(() -> grid.getChildCount() >= 2 && grid.getChildAt(1).getHeight() > 0);
        // There must be exactly two children: the camera cell and the single served video.
        assertEquals(2, grid.getChildCount());
        Finger.tap(grid.getChildAt(1));

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("/sdcard/DCIM/trip.mp4", result.getStringExtra("chat_video_path"));
        // The extra must equal the 20000 served in the row's duration column; the 0L default would
        // be returned only if the extra were missing.
        assertEquals(20000L, result.getLongExtra("chat_video_duration", 0L));
    }
}
