/*
 * Stores a user named Bob, a circle called Films that Bob owns and the signed-in user follows, and
 * one video dynamic whose cover is a saved 40x30 PNG. It opens the circle screen and waits until
 * the dynamic's media view holds a Glide drawable, then taps the media container. From the started
 * intent it builds VideoPlayerActivity and checks that the player view is laid out and set to the
 * dynamic's video URL. Tapping the player's root view must then finish the player.
 */
package com.netease.idate.album.video.player;

import com.netease.date.Finger;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video dynamic in a circle shows its cover; its picture opens the full-screen player on its video; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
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
    public void opensTheVideoAndTapCloses() throws Exception {
        long bob = feed.user("Bob", 1);
        // put returns the stored object with its assigned id; the dynamic below needs that id as
        // its circleId.
        long cid = feed.server.store.put("circle", Store.obj("name", "Films", "ownerId", bob, "topicType", 1,
                "status", 0, "dynamicType", 1, "followerIds", Store.tree(Collections.singletonList(feed.me))))
                .get("id").getAsLong();
        // The test only compares this URL, as a string, against the player's video path.
        String video = feed.server.baseUrl() + "/files/trip.mp4";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 40x30 bitmap as PNG bytes. saveFile stores them, and its return value
        // becomes the cover URL.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 1, "text", "trip", "videoUrl", video,
                "coverUrl", feed.server.store.saveFile(png.toByteArray(), "image/png"), "circleId", cid, "circleName", "Films",
                "time", System.currentTimeMillis(), "isEnable", true));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Films");
        final ListView rows = ((PullListView) circle.findViewById(R.id.dynamic_mashup_listview)).getRefreshableView();
        // Waiting for a GlideDrawable, not just for the view, makes sure the cover has actually
        // been loaded into the image view before it is checked and tapped.
        feed.waitFor(() -> FeedServer.find(rows, R.id.dynamic_media) != null
                && ((ImageView) FeedServer.find(rows, R.id.dynamic_media)).getDrawable() instanceof GlideDrawable);
        assertTrue(((ImageView) FeedServer.find(rows, R.id.dynamic_media)).getDrawable() instanceof GlideDrawable);
        Finger.tap(FeedServer.find(rows, R.id.dynamic_media_container));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        View videoView = player.findViewById(R.id.mVideoView);
        assertTrue(videoView.getWidth() > 0 && videoView.getHeight() > 0);
        // shadowOf on a VideoView returns Robolectric's shadow, which records the path that was
        // set on the view.
        assertEquals(video, shadowOf((VideoView) videoView).getVideoPath());
        Finger.tap(player.findViewById(R.id.mViewRoot));
        assertTrue(player.isFinishing());
    }
}
