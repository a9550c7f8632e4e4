package com.netease.idate.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.idate.dynamic.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A picture picked in my stickers opens in the preview; "add" uploads it as my sticker and closes the preview. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCustomStickerBrowserTest {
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
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The emoticon keyboard's "add" opens my stickers straight into the photo picker (startFromFragment),
        // which answers with the picked file.
        ActivityController<ActivityCustomStickerManager> manager = Robolectric.buildActivity(
                ActivityCustomStickerManager.class, new Intent(app, ActivityCustomStickerManager.class)
                        .putExtra("auto_into_photo_selector_activity", true)).setup();
        feed.settle();
        Intent picker = shadowOf(manager.get()).getNextStartedActivity();
        shadowOf(manager.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent opened = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(picture.getPath(), opened.getStringExtra("bundle_key_image_path"));
        ActivityCustomStickerBrowser browser = Robolectric.buildActivity(ActivityCustomStickerBrowser.class, opened)
                .setup().get();
        feed.settle();

        browser.getActionBarView().getRightButton().performClick();
        feed.waitFor(browser::isFinishing);
        List<JsonObject> mine = feed.server.store.where("face", f -> f.get("uid").getAsLong() == feed.me);
        assertEquals(1, mine.size());
        assertTrue(browser.isFinishing());
    }
}
