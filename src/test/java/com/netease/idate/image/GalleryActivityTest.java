/*
 * Seeds three public photo rows for the signed-in user and opens the public album through
 * AlbumScreens. It taps the second photo and builds the GalleryActivity from the intent that the
 * album started for a result. The gallery must open on pager item 1 and show the indicator 2/3.
 * The album controller is kept in a field so that stop() can destroy it before the FeedServer is
 * stopped.
 */
package com.netease.idate.image;

import com.netease.date.Finger;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubs.server.Store;

/** Me -> albums -> the second of three public photos: the gallery opens on it and counts the pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private FeedServer backend;
    /**
     * This stays null if the test fails before the album opens, which is why stop() checks it.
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
    public void opensOnTheTappedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 600x600 PNG is encoded once, and its bytes are saved as a separate file for each of
        // the three rows.
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 0; i < 3; i++) {
            String url = backend.server.store.saveFile(png.toByteArray(), "image/png");
            backend.server.store.put("photo", Store.obj("uid", backend.me, "type", 0, "picUrl", url, "smallPicUrl", url,
                    "status", 0, "time", System.currentTimeMillis()));
        }
        // The user's photoCount is set to 3, matching the three rows put above.
        backend.server.store.user(backend.me).addProperty("photoCount", 3);
        ActivityHome home = AlbumScreens.meTab(backend);
        albums = AlbumScreens.publicAlbum(home, backend);
        ActivityMyPhoto myPhoto = albums.get();
        GridView grid = AlbumScreens.shownGrid(myPhoto);
        // The first cell adds a photo; the photos follow it.
        backend.waitFor(() -> grid.getChildCount() == 4);
        // Cell 0 is the add cell, so cell 2 is the second photo.
        Finger.tap(grid.getChildAt(2));

        // The album only records the activity it started, so the test builds the gallery itself
        // from that intent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(myPhoto).getNextStartedActivityForResult().intent).setup().visible().get();
        backend.settle();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.mImageViewPager);
        // The pager index is zero-based, so the second photo is item 1; the indicator counts from
        // one over three photos.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.mTextViewIndicator)).getText().toString());
    }
}
