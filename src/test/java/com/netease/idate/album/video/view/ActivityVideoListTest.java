package com.netease.idate.album.video.view;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a video from the phone: after the camera cell, each video; a fitting one is returned. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoListTest {

    /** The phone's media store, with one 20-second 720x720 video. */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "title", "duration", "_size",
                    "resolution"});
            cursor.addRow(new Object[] {7, "/sdcard/DCIM/trip.mp4", "trip", 20000L, 5000000L, "720x720"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void choosingAVideoReturnsItsPathAndLength() throws Exception {
        Robolectric.setupContentProvider(VideoStore.class, "media");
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
