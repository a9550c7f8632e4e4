/*
 * Walks the custom sticker add flow: one picture is placed in a temporary folder, my stickers
 * opens and at once starts the photo picker, the picker is run with that intent and its first cell
 * tapped, and its result is handed back to the manager, which then starts the preview. Tapping the
 * preview's right button uploads; the test waits for the preview to finish and expects exactly one
 * face row for feed.me in the store. Teardown clears the static sticker list.
 */
package com.netease.idate.sticker.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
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

/** A picture picked in my stickers opens in the preview; "add" uploads it as my sticker and closes the preview. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCustomStickerBrowserTest {
    /**
     * Gives each test a fresh folder, deleted after it.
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
        // The kept stickers are static; the next test starts as a fresh app.
        CustomFaceManager.getInstance().getFaces().clear();
    }

    @Test
    public void pickedPictureIsAddedAsMySticker() throws Exception {
        // One 200 by 200 picture named picked.png, so the picker's grid has a single cell to tap.
        FakeMediaStore.pictures(folder.getRoot(), 200, 200, "picked.png");
        // The emoticon keyboard's "add" opens my stickers straight into the photo picker.
        ActivityCustomStickerManager manager = StickerScreens.myStickers(feed);
        Intent pick = shadowOf(manager).getNextStartedActivity();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        feed.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        Finger.tap(grid.getChildAt(0).findViewById(R.id.mIv));
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are passed to the manager by hand, as on returning from it.
        shadowOf(manager).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The manager reacts to the result by starting the preview, whose intent is run here.
        ActivityCustomStickerBrowser browser = Robolectric.buildActivity(ActivityCustomStickerBrowser.class,
                shadowOf(manager).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        Finger.tap(browser.getActionBarView().getRightButton());
        feed.waitFor(browser::isFinishing);
        // Filters the face table by uid; exactly one row proves a single upload.
        List<JsonObject> mine = feed.server.store.where("face", f -> f.get("uid").getAsLong() == feed.me);
        assertEquals(1, mine.size());
        assertTrue(browser.isFinishing());
    }
}
