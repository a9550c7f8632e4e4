/*
 * Seeds two public photo rows and opens the public album, whose public tab must count 2. It opens
 * the first photo in the gallery, deletes it and confirms the dialog, then waits until the store
 * holds one photo row. A second album screen opened from the same home must then show the count as
 * 1. Every album controller opened goes through openPublicAlbum into a list, and stop() destroys
 * each one before stopping the FeedServer.
 */
package com.netease.idate.image;

import com.netease.date.Finger;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.setting.view.ActivityMyPhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubs.server.Store;

/** Me -> albums -> a public photo -> delete in the gallery: the albums tab counts one photo less. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryDeleteTest {
    private FeedServer backend;
    /**
     * A list rather than one field, because the album is opened twice and both screens must be
     * destroyed.
     */
    private final List<ActivityController<ActivityMyPhoto>> albums = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        // The albums screens stay on the app's event bus until they are destroyed.
        for (ActivityController<ActivityMyPhoto> screen : albums) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void deletedPhotoLeavesTheAlbumsCount() throws Exception {
        // Two public photos, as two uploads leave them.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 0; i < 2; i++) {
            String url = backend.server.store.saveFile(png.toByteArray(), "image/png");
            backend.server.store.put("photo", Store.obj("uid", backend.me, "type", 0, "picUrl", url, "smallPicUrl", url,
                    "status", 0, "time", System.currentTimeMillis()));
        }
        // photoCount is set to 2 to match the two rows.
        backend.server.store.user(backend.me).addProperty("photoCount", 2);
        ActivityHome home = AlbumScreens.meTab(backend);

        ActivityMyPhoto myPhoto = openPublicAlbum(home);
        GridView grid = AlbumScreens.shownGrid(myPhoto);
        // Three cells: the add cell and the two photos.
        backend.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(myPhoto.getString(R.string.photo_public_count, 2),
                ((TextView) myPhoto.findViewById(R.id.photo_tab_public)).getText().toString());
        // Cell 1 is the first photo, because cell 0 is the add cell.
        Finger.tap(grid.getChildAt(1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(myPhoto).getNextStartedActivityForResult().intent).setup().visible().get();
        backend.settle();
        Finger.tap(gallery.findViewById(R.id.mImageViewDelete));
        // The delete asks for confirmation; the dialog's ok button goes ahead with it.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The predicate accepts every row, so this counts all photo rows, which must drop from 2
        // to 1.
        backend.waitFor(() -> backend.server.store.where("photo", p -> true).size() == 1);
        assertEquals(1, backend.server.store.where("photo", p -> true).size());

        // A new screen is opened so that the count is read again rather than taken from the first
        // screen.
        ActivityMyPhoto again = openPublicAlbum(home);
        TextView publicTab = (TextView) again.findViewById(R.id.photo_tab_public);
        backend.waitFor(() -> again.getString(R.string.photo_public_count, 1).contentEquals(publicTab.getText()));
        assertEquals(again.getString(R.string.photo_public_count, 1), publicTab.getText().toString());
    }

    /** Opens the albums' public page from the "me" page, to be destroyed at the end. */
    private ActivityMyPhoto openPublicAlbum(ActivityHome home) throws Exception {
        // The controller is added to the list before its activity is returned, so stop() destroys
        // it even if a later step throws.
        ActivityController<ActivityMyPhoto> screen = AlbumScreens.publicAlbum(home, backend);
        albums.add(screen);
        return screen.get();
    }
}
