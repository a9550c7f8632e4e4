/*
 * Goes from the "me" tab to the public albums page and taps its first cell to open the picker. It
 * ticks the first and third of three served 600x600 pictures and sends them. It then waits until
 * the album's adapter counts three items and checks that the store holds two type-0 photos for the
 * signed-in user. Finally it lays the grid out again to show that the new cells are drawn with a
 * real size.
 */
package com.netease.idate.album.explorer.view;

import com.netease.date.Finger;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.album.FakeMediaStore;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me -> albums -> public -> add: two pictures ticked in the picker's grid are both uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectorActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedServer backend;
    /**
     * Kept in a field so that stop can destroy it.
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
    public void picturesTickedInTheGridAreUploaded() throws Exception {
        FakeMediaStore.pictures(folder.getRoot(), 600, 600, "first.png", "second.png", "third.png");
        ActivityHome home = AlbumScreens.meTab(backend);
        albums = AlbumScreens.publicAlbum(home, backend);
        GridView album = AlbumScreens.shownGrid(albums.get());
        // The album's first cell is the add cell, which opens the picker.
        Finger.tap(album.getChildAt(0));

        Intent request = shadowOf(albums.get()).getNextStartedActivity();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, request).setup().visible().get();
        backend.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        // The three served pictures have to give three grid children, laid out with a real size
        // before their checkboxes are tapped.
        assertEquals(3, grid.getChildCount());
        assertTrue(grid.getChildAt(0).getWidth() > 0 && grid.getChildAt(0).getHeight() > 0);
        Finger.tap(grid.getChildAt(0).findViewById(R.id.mCb));
        Finger.tap(grid.getChildAt(2).findViewById(R.id.mCb));
        Finger.tap(picker.findViewById(R.id.pic_send_tv));

        // Both are stored as public photos, and the albums page shows them after its add cell.
        backend.waitFor(() -> album.getAdapter().getCount() == 3);
        // The three adapter items are the add cell plus the two uploads. The store query filters
        // on uid and type 0.
        assertEquals(2, backend.server.store.where("photo", p -> p.get("uid").getAsLong() == backend.me
                && p.get("type").getAsInt() == 0).size());
        // A GridView creates its child views during layout, so the grid is measured at its current
        // size and laid out at its current bounds before its children are counted.
        album.measure(View.MeasureSpec.makeMeasureSpec(album.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(album.getHeight(), View.MeasureSpec.EXACTLY));
        album.layout(album.getLeft(), album.getTop(), album.getRight(), album.getBottom());
        assertEquals(3, album.getChildCount());
        // Index 2 is the second uploaded picture, which must have a non-zero size.
        assertTrue(album.getChildAt(2).getWidth() > 0 && album.getChildAt(2).getHeight() > 0);
    }
}
