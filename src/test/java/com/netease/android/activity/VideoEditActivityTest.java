/*
 * Robolectric tests of the video cutting screen and its horizontal frame strip. The first test
 * opens the screen directly, scrolls the strip two frames on, and checks the start and end times
 * handed to the cover screen. The second reaches the screen through a fake feed server, a video
 * circle and the video picker. It then holds AsyncTask frame loads in a paused executor, drags the
 * strip away and back, and checks that each row ends up with the bitmap of its own adapter item.
 */
package com.netease.android.activity;

import com.netease.date.Finger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.android.widget.ui.HorizontalListView;
import com.netease.date.R;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Cutting a long video: the part kept starts where the frame strip was scrolled to. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void keptPartFollowsTheStrip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putExtra("path", "/sdcard/long.mp4");
        // The duration is given here as text, in milliseconds. VideoFromType 2 must come back
        // unchanged on the next screen.
        intent.putExtra("duration", "40000");
        intent.putExtra("VideoFromType", 2);
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.video_edit_frames);
        // Eight frames fill the screen width, so this scroll is exactly two frames.
        int frameWidth = activity.getResources().getDisplayMetrics().widthPixels / 8;
        strip.scrollTo(2 * frameWidth);
        // The fake clock moves on 2 s before the relayout and idle, so main-looper work delayed by
        // up to that much runs as well.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        strip.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(activity.findViewById(R.id.video_edit_next));
        Intent next = null;
        // Waits up to 30 s of real time for a started screen, idling the looper between 100 ms
        // naps.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(VideoCoverActivity.class.getName(), next.getComponent().getClassName());
        // Each frame stands for 2.5 s. The two frames scrolled give a start of 5000 ms, and the
        // eight frames on screen add 20000 ms for an end of 25000 ms.
        assertEquals(5000L, next.getLongExtra("startTime", -1L));
        assertEquals(25000L, next.getLongExtra("endTime", -1L));
        assertEquals(2, next.getIntExtra("VideoFromType", 0));
    }

    /**
     * A 40-second video picked from a video circle: after the strip is dragged on and back, each row
     * shows its own frame, also when a frame that a reused row was loading before comes late.
     */
    @Test
    public void reusedRowsShowTheirOwnFrame() throws Exception {
        FeedServer feed = new FeedServer();
        try {
            String path = "/sdcard/DCIM/long.mp4";
            // One video row for the picker: 40 s long, at the path the frames below are registered
            // for.
            FakeMediaStore.serve(new String[] {"_id", "_data", "title", "duration", "_size", "resolution"},
                    new Object[] {7, path, "long", 40000L, 5000000L, "720x720"});
            // A frame for each 2.5 s of the strip, the first at 1 us.
            for (int i = 0; i < 16; i++) {
                ShadowMediaMetadataRetriever.addFrame(path, i == 0 ? 1L : i * 2500000L,
                        Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888));
            }
            // A video circle named Films whose owner and only follower is the test user;
            // CircleScreens opens it by that name.
            feed.server.store.put("circle", Store.obj("name", "Films", "ownerId", feed.me, "topicType", 1, "status", 0,
                    "dynamicType", 1, "followerIds", Store.tree(Collections.singletonList(feed.me))));
            ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Films");
            ActivityVideoList list = CircleScreens.publish(feed, circle, ActivityVideoList.class);
            GridView grid = (GridView) list.findViewById(R.id.gridview);
            // Waits until the grid has a second cell with a height, so the tap lands on a laid-out
            // view.
            feed.waitFor(() -> grid.getChildCount() >= 2 && grid.getChildAt(1).getHeight() > 0);
            Finger.tap(grid.getChildAt(1));
            // The picker's result is handed to the circle screen directly. The circle then starts
            // the cutting screen, which is picked up below as the next started activity.
            shadowOf(circle).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

            // A slow phone: frames are read in the background only when the test lets them.
            PausedExecutorService background = new PausedExecutorService();
            // From here on, AsyncTask work goes to this executor and waits for runAll, so frame
            // loads can be made to finish after rows are reused.
            ShadowPausedAsyncTask.overrideExecutor(background);
            VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class,
                    shadowOf(circle).getNextStartedActivity()).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Runs the loads queued while the screen was first laid out.
            background.runAll();
            // The guide comes and goes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

            HorizontalListView strip = (HorizontalListView) edit.findViewById(R.id.video_edit_frames);
            // Moves the strip by 30 % of its width and back by the same amount while loads stay
            // queued, so the net scroll is 0.
            drag(strip, 0.8f, 0.5f);
            drag(strip, 0.5f, 0.8f);
            // The late loads now finish, including any started for rows that have since been given
            // other positions.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();

            // At offset 0, child i shows adapter item i, which lets the loop compare them by
            // index.
            assertEquals(0, strip.getCurrentX());
            for (int i = 0; i < strip.getChildCount(); i++) {
                ImageView row = (ImageView) strip.getChildAt(i);
                // assertSame requires the very bitmap the adapter holds, not just an equal one.
                assertSame("frame " + i, strip.getAdapter().getItem(i), ((BitmapDrawable) row.getDrawable()).getBitmap());
            }
        } finally {
            // Stops the feed server whether or not the test passed.
            feed.stop();
        }
    }

    /** Drags a finger across the view, from one share of its width to another, and lets go. */
    private static void drag(View view, float from, float to) {
        // All three events share one down time. The move and the lift both come 500 ms later at
        // the same point, and the looper is then idled so the view handles them.
        long down = SystemClock.uptimeMillis();
        Finger.touch(view, MotionEvent.ACTION_DOWN, down, down, from);
        Finger.touch(view, MotionEvent.ACTION_MOVE, down, down + 500, to);
        Finger.touch(view, MotionEvent.ACTION_UP, down, down + 500, to);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
