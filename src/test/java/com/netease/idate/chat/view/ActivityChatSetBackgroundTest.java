/*
 * Drives a VIP user's group background chooser: the group's chat is opened from home, then its
 * settings, then ActivityChatSetBackground, with one server background stored beforehand. One test
 * taps that server background and expects the chooser to finish with a downloaded file path saved
 * in AppSettings for the group. The other taps the last grid cell, picks a phone picture in
 * PhotoSelectorActivity, hands the picker's result back by hand, and expects the group background
 * to point at that file. Both tests read the group id that chooser() sets, so chooser() must run
 * before AppSettings is read.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.ActivityGroupChat;
import com.netease.idate.group.view.Conversations;
import com.netease.idate.home.view.ActivityHome;
import com.netease.service.config.AppSettings;

import java.io.File;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A VIP's group settings, then background: a background from the server is downloaded and the group's chat keeps it. */
@RunWith(RobolectricTestRunner.class)
// The chat shows the chosen file through ImageView.setImageURI, which needs real image decoding.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityChatSetBackgroundTest {
    private FeedServer feed;
    /**
     * Id of the group made in chooser(); both tests read the group's background setting with it.
     */
    private long group;
    /**
     * Root folder for the phone pictures; JUnit creates and deletes it around each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void chosenBackgroundIsDownloadedAndKept() throws Exception {
        Activity choose = chooser();
        GridView grid = (GridView) choose.findViewById(R.id.chat_set_bg_gridview);
        // Position 0 is the default background, the last one the phone's own picture.
        Finger.tap(grid.getChildAt(1));
        // The download ends asynchronously, so the wait covers both the chooser closing and a
        // saved path appearing.
        feed.waitFor(() -> choose.isFinishing() && !AppSettings.getGroupBackground(group).isEmpty());

        assertTrue(choose.isFinishing());
        // The saved value is a local file path, and that file must exist after the download.
        assertTrue(new File(AppSettings.getGroupBackground(group)).exists());
    }

    @Test
    public void pictureFromPhoneBecomesBackground() throws Exception {
        // One 600×600 picture named bg.png is placed in the media store for the picker to list.
        FakeMediaStore.pictures(folder.getRoot(), 600, 600, "bg.png");
        Activity choose = chooser();
        GridView grid = (GridView) choose.findViewById(R.id.chat_set_bg_gridview);
        Finger.tap(grid.getChildAt(grid.getChildCount() - 1));
        // The chooser started the picker for a result; the same intent is passed back when the
        // result is delivered below.
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        GridView photos = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        feed.waitFor(() -> photos.getChildCount() > 0);
        // Checks the first picture's checkbox, then sends the selection.
        Finger.tap(photos.getChildAt(0).findViewById(R.id.mCb));
        Finger.tap(picker.findViewById(R.id.pic_send_tv));
        // The picker and the chooser are separate hand-built activities, so the picker's result
        // code and intent are delivered to the chooser explicitly.
        shadowOf(choose).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        feed.waitFor(() -> AppSettings.getGroupBackground(group).endsWith("bg.png"));
        // No later message takes the picture away again.
        feed.settle();
        assertTrue(AppSettings.getGroupBackground(group).endsWith("bg.png"));
    }

    /** The group's chat from home, its settings, then the background chooser with one background from the server. */
    private Activity chooser() throws Exception {
        // The decoded bytes are saved as a PNG file whose address serves as both the small and the
        // big background.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        String url = feed.server.store.saveFile(png, "image/png");
        JsonObject background = new JsonObject();
        background.addProperty("smallUrl", url);
        background.addProperty("bigUrl", url);
        feed.server.store.put("chatBackground", background);
        // The group's id is kept in the field for the tests' checks.
        group = Conversations.group(feed, "Hikers", 0, feed.me);
        // A group's background is for VIPs; the "me" page loads the user's own data, VIP flag among it.
        feed.server.store.user(feed.me).addProperty("isVip", true);
        ActivityHome home = Conversations.chatsTab(feed, AlbumScreens.meTab(feed));
        ActivityGroupChat settings = Conversations.settings(feed, home, "Hikers");
        Finger.tap(settings.findViewById(R.id.groupchat_setting_background));
        Activity choose = Robolectric.buildActivity(ActivityChatSetBackground.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        GridView grid = (GridView) choose.findViewById(R.id.chat_set_bg_gridview);
        // More than two cells means the default, the server background and the phone cell are all
        // laid out.
        feed.waitFor(() -> grid.getChildCount() > 2);
        return choose;
    }
}
