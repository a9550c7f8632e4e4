/*
 * Checks that a video picked from the phone's album goes out as a chat message. A file is written
 * to the cache dir and listed in a faked media store, and the chat is opened from home. More's
 * second item brings up a dialog whose second send_video_array entry must start ActivityVideoList
 * for a result. The test builds that list from the captured intent, taps its first cell, and
 * passes its result back to the chat. Then it checks the stored message and that the chat shows a
 * row with a visible video length; two helpers search the view tree.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.album.FakeMediaStore;
import com.netease.engagement.view.PullListView;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** More, then video, then the album: the video chosen on the phone is sent as a chat message and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoTest {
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
    public void albumVideoIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "trip.mp4");
        // The file only has to exist at the path the media store row names; nothing here reads its
        // bytes.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The phone's media store, with one 20-second 720x720 video.
        FakeMediaStore.serve(new String[] {"_id", "_data", "title", "duration", "_size", "resolution"},
                new Object[] {7, video.getPath(), "trip", 20000L, 5000000L, "720x720"});
        ChatScreens.received(feed, feed.user("Bob", 1), "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");

        Finger.tap(chat.findViewById(R.id.send_button_more));
        feed.settle();
        // A private chat offers picture, then video.
        GridView more = (GridView) chat.findViewById(R.id.more_view);
        View videoItem = more.getChildAt(1);
        Finger.tap(videoItem);
        feed.settle();
        // The video item opens an AlertDialog rather than a screen; the album option is found in
        // it by its text, entry 1 of the send_video_array resource.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        View album = withText(choices.getWindow().getDecorView(), app.getResources().getStringArray(R.array.send_video_array)[1]);
        Finger.tap(album);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Guards that the album option leads to the video list before that list is built from the
        // same intent.
        assertEquals(ActivityVideoList.class.getName(), request.intent.getComponent().getClassName());

        ActivityVideoList list = Robolectric.buildActivity(ActivityVideoList.class, request.intent).setup().visible().get();
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        // The grid may still be empty right after setup, so the test waits for a first cell before
        // tapping it.
        feed.waitFor(() -> grid.getChildCount() > 0);
        Finger.tap(grid.getChildAt(0));
        shadowOf(chat).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        feed.waitFor(() -> !feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).isEmpty());

        List<JsonObject> sent = feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
        assertEquals(1, sent.size());
        // Type 4 is the expected video type, and the media store's 20000 ms duration is expected
        // to arrive as 20 seconds.
        assertEquals(4, sent.get(0).get("type").getAsInt());
        assertEquals(20, sent.get(0).get("duration").getAsInt());
        assertTrue(sent.get(0).has("mediaUrl"));
        // The chat lists it as a video message.
        ListView rows = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> videoRow(rows) != null);
        assertNotNull(videoRow(rows));
    }

    /**
     * Returns the first row that is currently a child of the ListView and has a shown
     * my_video_length view, or null. Rows not among the list's children are never searched.
     */
    private static View videoRow(ListView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View length = rows.getChildAt(i).findViewById(R.id.my_video_length);
            if (length != null && length.isShown()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown view with the given text under root, or null. */
    private static View withText(View root, String text) {
        // Depth-first search. A view matches only if it is a TextView whose text equals the string
        // and it is shown, so hidden copies of the same label are passed over. contentEquals
        // compares characters with any CharSequence, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // Children are searched in index order and the first hit wins; a non-group view without a
        // match gives null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
