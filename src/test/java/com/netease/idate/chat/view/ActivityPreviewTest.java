/*
 * Covers the show preview screen that is opened from the show invite screen. The duet helper
 * stores a clip and a one-line subtitle file on the test server and stores a show pointing at
 * both. It also registers the clip's cache path with Robolectric's media player shadow as a
 * 60-second track. Each test opens the invite screen for a user and waits for the first pager page
 * and its first grid item. It then taps that item's play icon and builds the preview from the
 * recorded intent. The first test checks playback, the cached clip bytes, the lyric line and
 * closing; the second first leaves an empty lyric file in the cache and checks that the line still
 * appears.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.util.LyricCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A show's play icon in the imitation show invite opens its preview: the clip and its lyrics come from the server; its
 * close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPreviewTest {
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
    public void showPreviewPlaysWithLyrics() throws Exception {
        // These exact bytes are compared later with the cached file, so the clip here must be what
        // the cache ends up holding.
        byte[] clip = {'I', 'D', '3', 4, 5, 6};
        String audio = duet(clip).get("audioUrl").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept, not only the activity, so the test can drive the invite screen
        // through pause, stop and destroy at the end.
        ActivityController<ActivitySendImitationShowInvite> inviting = Robolectric.buildActivity(
                ActivitySendImitationShowInvite.class, new Intent(app, ActivitySendImitationShowInvite.class)
                        .putExtra("user_id", feed.user("Bob", 1))).setup().visible();
        ActivitySendImitationShowInvite invite = inviting.get();
        ViewPager shows = (ViewPager) invite.findViewById(R.id.imitation__pager);
        // The pager's pages and the grid's items appear separately, so the grid is read only once
        // the pager has a child, and then waited on itself.
        feed.waitFor(() -> shows.getChildCount() > 0);
        GridView grid = (GridView) shows.getChildAt(0);
        feed.waitFor(() -> grid.getChildCount() > 0);
        View item = grid.getChildAt(0);
        Finger.tap(item.findViewById(R.id.icon_paly));

        ActivityController<ActivityPreview> opened = Robolectric.buildActivity(ActivityPreview.class,
                shadowOf(invite).getNextStartedActivity()).setup().visible();
        ActivityPreview preview = opened.get();
        // previewView is read straight from the activity's field; the lyric list is found inside
        // it.
        ListView lines = (ListView) preview.previewView.findViewById(R.id.lyric_listview);
        feed.waitFor(() -> preview.isPlaying && texts(lines).contains("Sing along"));
        assertTrue(preview.isPlaying);
        // The cached clip is read back from LyricCache's path for the audio URL and must equal the
        // stored bytes exactly, which shows the clip was downloaded into that cache file.
        assertArrayEquals(clip, Files.readAllBytes(new File(LyricCache.getInstance().getCachePath(audio)).toPath()));
        assertTrue(texts(lines), texts(lines).contains("Sing along"));
        View close = preview.findViewById(R.id.preview_close);
        // The close button must be shown, with a width and height above zero, before it is tapped,
        // so the tap lands on a laid-out view.
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        Finger.tap(close);
        // isFinishing being true shows finish() was called; Robolectric does not run the rest of
        // the lifecycle by itself, so it is driven by hand below.
        assertTrue(preview.isFinishing());
        // Closing the preview stops the clip and leaves the shared player; the invite drops its selection.
        opened.pause().stop().destroy();
        // This check runs after destroy, so it passes whether the close tap or the lifecycle calls
        // clear isPlaying.
        assertFalse(preview.isPlaying);
        inviting.pause().stop().destroy();
    }

    @Test
    public void lyricsLeftEmptyByAnInterruptedDownloadAreFetchedAgain() throws Exception {
        String lyrics = duet(new byte[]{'I', 'D', '3', 4}).get("srtUrl").getAsString();
        // An earlier preview was closed by the system while its lyrics downloaded: the empty file it made stays.
        File left = new File(LyricCache.getInstance().getCachePath(lyrics));
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), new byte[0]);
        Application app = RuntimeEnvironment.getApplication();
        ActivitySendImitationShowInvite invite = Robolectric.buildActivity(ActivitySendImitationShowInvite.class,
                new Intent(app, ActivitySendImitationShowInvite.class).putExtra("user_id", feed.user("Bob", 1)))
                .setup().visible().get();
        ViewPager shows = (ViewPager) invite.findViewById(R.id.imitation__pager);
        // The && checks the pager's child count before casting and reading its first grid, so the
        // cast only runs once a page exists.
        feed.waitFor(() -> shows.getChildCount() > 0 && ((GridView) shows.getChildAt(0)).getChildCount() > 0);
        Finger.tap(((GridView) shows.getChildAt(0)).getChildAt(0).findViewById(R.id.icon_paly));

        ActivityPreview preview = Robolectric.buildActivity(ActivityPreview.class,
                shadowOf(invite).getNextStartedActivity()).setup().visible().get();
        ListView lines = (ListView) preview.previewView.findViewById(R.id.lyric_listview);
        // Passing means the preview did not take the empty cached file as the lyrics, and read the
        // line from the server's file.
        feed.waitFor(() -> texts(lines).contains("Sing along"));
        assertTrue(texts(lines), texts(lines).contains("Sing along"));
    }

    /**
     * Unlike the helpers in the other tests, this looks only one level into each row and does not
     * skip hidden or zero-sized views.
     */
    private static String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView) {
                out.append(((TextView) row).getText()).append('|');
            } else if (row instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    if (((ViewGroup) row).getChildAt(j) instanceof TextView) {
                        out.append(((TextView) ((ViewGroup) row).getChildAt(j)).getText()).append('|');
                    }
                }
            }
        }
        return out.toString();
    }

    /** The show "Duet" with this clip and the lyric line "Sing along"; the player knows the downloaded clip as a minute-long track. */
    private JsonObject duet(byte[] clip) throws Exception {
        // saveFile returns the URL that the show's audioUrl points to, and that URL is also the
        // key into LyricCache.
        String audio = feed.server.store.saveFile(clip, "audio/mpeg");
        // Subtitle text in SRT form: entry 1, shown from 0 to 2 seconds, with the line "Sing
        // along".
        String lyrics = feed.server.store.saveFile(("1\n00:00:00,000 --> 00:00:02,000\nSing along\n").getBytes("UTF-8"),
                "text/plain");
        JsonObject show = new JsonObject();
        show.addProperty("name", "Duet");
        show.addProperty("audioUrl", audio);
        show.addProperty("srtUrl", lyrics);
        feed.server.store.put("show", show);
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; MediaInfo(60000, 0) means a 60000 ms track with no preparation delay. It is keyed by
        // the cache path, not the URL, so the preview plays from the cached file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LyricCache.getInstance().getCachePath(audio)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return show;
    }
}
