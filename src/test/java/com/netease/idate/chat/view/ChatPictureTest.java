/*
 * Drives a private chat with Bob, opened from home, through the More grid's first item into the
 * album picker. It picks the single picture the faked media store holds and hands the picker's
 * result back to the chat. A FeedServer made before each test and stopped after it holds the
 * messages. The test waits until a message sent by the current user appears there, then expects
 * exactly one, of type 2 and carrying a mediaUrl.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** More, then picture: the picture chosen in the album is sent and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPictureTest {
    /**
     * A fresh folder for each test holds the 800x600 hill.png that FakeMediaStore serves as the
     * album's only entry.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
    public void albumPictureIsSent() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 800, 600, "hill.png");
        // Bob's incoming message gives home a conversation with Bob for chatFromHome to open.
        ChatScreens.received(feed, feed.user("Bob", 1), "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");

        Finger.tap(chat.findViewById(R.id.send_button_more));
        feed.settle();
        GridView more = (GridView) chat.findViewById(R.id.more_view);
        Finger.tap(more.getChildAt(0));
        // Robolectric records the started activity instead of launching it, so the captured intent
        // is used to build the picker, whose result is later fed back to the chat.
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, album.intent)
                .setup().visible().get();
        feed.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        Finger.tap(grid.getChildAt(0).findViewById(R.id.mIv));
        feed.settle();
        // Hands the picker's result code and intent to the chat as if the picker had finished; the
        // send is expected to follow from this, so the wait comes after it.
        shadowOf(chat).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        feed.waitFor(() -> !feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).isEmpty());

        List<JsonObject> sent = feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).get("type").getAsInt());
        assertTrue(sent.get(0).has("mediaUrl"));
    }
}
