/*
 * Runs two upload paths that both pass through ImageCropActivity, with FakeMediaStore serving
 * 800x600 PNGs and FeedServer as the backend. Robolectric does not launch started activities, so
 * each step reads the intent the previous screen started, builds the next activity from it, and
 * hands results back with receiveResult. cropAndHandBack is the shared last step: it checks that
 * the crop frame is square, confirms the crop and passes the result to the caller. Each test then
 * waits for the upload's URL to appear in the store and downloads it to check that the picture is
 * 600x600.
 */
package com.netease.idate.album.crop;

import com.netease.date.Finger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.setting.view.ActivityMyPhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture picked for the avatar or used from an album's big view goes through the crop screen and is uploaded cropped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {
    /**
     * TemporaryFolder gives each test a fresh directory for its PNG files and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedServer backend;
    /**
     * Only the album test sets this; it stays null in the avatar test, which is why stop checks
     * it.
     */
    private ActivityController<ActivityMyPhoto> albums;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        // The albums screen stays on the app's event bus until it is destroyed.
        if (albums != null) {
            albums.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void pickedAvatarIsCroppedAndUploaded() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 800, 600, "wide.png");
        ActivityHome home = AlbumScreens.meTab(backend);
        Finger.tap(AlbumScreens.onMePage(home, R.id.profile_layout));

        // The captured request is needed later to route the picker's answer back to home.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent)
                .setup().visible().get();
        backend.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        Finger.tap(grid.getChildAt(0).findViewById(R.id.mIv));
        // The picker's recorded result code and intent are delivered to home by hand. Home is then
        // expected to start the crop screen, whose request is read on the next line.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        cropAndHandBack(home, shadowOf(home).getNextStartedActivityForResult().intent);
        backend.waitFor(() -> backend.server.store.user(backend.me).has("portraitUrl"));
        Bitmap uploaded = download(backend.server.store.user(backend.me).get("portraitUrl").getAsString());
        // A square crop of the 800x600 source has to match the shorter side, which gives 600 by
        // 600.
        assertEquals(600, uploaded.getWidth());
        assertEquals(600, uploaded.getHeight());
    }

    @Test
    public void pictureUsedFromTheBigViewIsUploadedCropped() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 800, 600, "first.png", "second.png", "third.png");
        albums = AlbumScreens.publicAlbum(AlbumScreens.meTab(backend), backend);
        GridView album = AlbumScreens.shownGrid(albums.get());
        Finger.tap(album.getChildAt(0));

        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class,
                shadowOf(albums.get()).getNextStartedActivity()).setup().visible().get();
        backend.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        Finger.tap(grid.getChildAt(2).findViewById(R.id.mIv));
        backend.settle();
        // The big view of the third picture, with its "use" button laid out.
        View use = picker.findViewById(R.id.mPicCorp);
        assertTrue(use.isShown() && use.getWidth() > 0);
        Finger.tap(use);

        cropAndHandBack(picker, shadowOf(picker).getNextStartedActivityForResult().intent);
        // One photo row for the signed-in user means the cropped picture was uploaded once.
        backend.waitFor(() -> photos().size() == 1);
        assertEquals(1, photos().size());
        Bitmap uploaded = download(photos().get(0).get("picUrl").getAsString());
        assertEquals(600, uploaded.getWidth());
        assertEquals(600, uploaded.getHeight());
    }

    /** Runs the crop screen that the caller started, taps OK on its laid-out frame, and hands its answer back. */
    private void cropAndHandBack(Activity caller, Intent request) throws Exception {
        assertEquals(ImageCropActivity.class.getName(), request.getComponent().getClassName());
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, request).setup().visible().get();
        backend.settle();
        View frame = crop.findViewById(R.id.crop_frame);
        // A width of zero would mean the frame was never laid out, so a positive width is required
        // as well as equal sides.
        assertTrue(frame.getWidth() > 0 && frame.getWidth() == frame.getHeight());
        Finger.tap(crop.findViewById(R.id.crop_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    private List<JsonObject> photos() {
        // Filters the store's photo table to the signed-in user's rows, whatever their type.
        return backend.server.store.where("photo", p -> p.get("uid").getAsLong() == backend.me);
    }

    private static Bitmap download(String url) throws Exception {
        // try-with-resources closes the stream even if decoding throws.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
