/*
 * Setup writes sticker group 9002, named Dogs, to disk: the shop's cached group list plus the
 * group's directory with one picture and its json, then calls FeedServer.freshStickers. The test
 * opens a chat with Bob, starts the sticker manager from the conversation's fragment, finds the
 * Dogs row, taps its download button and waits for the group's picture to be deleted. It then
 * expects the row, the files and every list entry gone. Teardown deletes whatever files remain and
 * calls freshStickers again.
 */
package com.netease.idate.sticker.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.share.sticker.model.StickerPaths;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My sticker groups, opened from the chat's emoticon keyboard: a downloaded group is listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStickerManagerTest {
    private FeedServer feed;
    private File group;
    private File known;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The shop's cached group list names the group; its files are on disk as a download leaves them.
        known = new File(StickerPaths.buildStickerPath(CacheFiles.getRootDir(), "download_strickers.date"));
        // The list names group 9002, the same id as the directory and json written below.
        write(known, "[{\"id\":\"9002\",\"name\":\"Dogs\",\"logoUrl\":\"http://faces/9002.png\"}]");
        group = new File(CacheFiles.getStickerDir() + "9002");
        // Creates the group directory and its res folder in one call.
        new File(group, "res").mkdirs();
        write(new File(group, "res/1.png"), "png");
        write(new File(group, "9002.json"), "{\"id\":\"9002\",\"name\":\"Dogs\",\"url\":\"http://faces/9002.zip\","
                + "\"faceList\":[{\"id\":\"1\",\"name\":\"wag\",\"url\":\"http://faces/1.png\"}]}");
        FeedServer.freshStickers();
    }


    @After
    public void stop() throws Exception {
        feed.stop();
        known.delete();
        // Files are deleted before their folders, since a directory that still holds files is not
        // deleted; files the test already removed are skipped by delete returning false.
        new File(group, "res/1.png").delete();
        new File(group, "res").delete();
        new File(group, "9002.json").delete();
        group.delete();
        FeedServer.freshStickers();
    }

    @Test
    public void downloadedGroupIsListedAndRemoved() throws Exception {
        ChatItemUserInfo bob = new ChatItemUserInfo();
        bob.setUid(feed.user("Bob", 1));
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application, so the intent is read from the application's queue of
        // started activities.
        ActivitySession.start(app, bob);
        ActivitySession chat = Robolectric.buildActivity(ActivitySession.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        feed.settle();
        // The keyboard's listener starts the manager from the conversation's fragment.
        Fragment session = chat.getSupportFragmentManager().getFragments().get(0);
        ActivityStickerManager.start(session);
        // Only set up, not made visible; the page is destroyed by hand at the end of the test.
        ActivityController<ActivityStickerManager> opened = Robolectric.buildActivity(ActivityStickerManager.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        ActivityStickerManager page = opened.get();
        feed.settle();
        ListView list = (ListView) page.findViewById(R.id.sticker_manager_list);
        assertNotNull(FeedServer.row(list, R.id.sticker_name, "Dogs"));

        // On a group already on disk, this button removes the group.
        Finger.tap(FeedServer.row(list, R.id.sticker_name, "Dogs").findViewById(R.id.sticker_shop_download));
        // Waits on the picture file; the json, the row and the count are checked once it is gone.
        feed.waitFor(() -> !new File(group, "res/1.png").exists());
        assertNull(FeedServer.row(list, R.id.sticker_name, "Dogs"));
        assertFalse(new File(group, "9002.json").exists());
        assertFalse(new File(group, "res/1.png").exists());
        // Dogs was the only group listed, so the list is left empty.
        assertEquals(0, list.getAdapter().getCount());
        // Leaving the page lets go of its event bus subscription.
        opened.pause().stop().destroy();
    }

    /**
     * Writes the text as UTF-8, replacing any earlier content; try-with-resources closes the
     * stream even if the write fails.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
