package com.netease.idate.image;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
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
        backend.server.store.user(backend.me).addProperty("photoCount", 2);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        backend.settle();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4).performClick();
        backend.settle();

        ActivityMyPhoto myPhoto = openPublicAlbum(home);
        GridView grid = shownGrid(myPhoto);
        backend.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(myPhoto.getString(R.string.photo_public_count, 2),
                ((TextView) myPhoto.findViewById(R.id.photo_tab_public)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(myPhoto).getNextStartedActivityForResult().intent).setup().visible().get();
        backend.settle();
        gallery.findViewById(R.id.mImageViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        backend.waitFor(() -> backend.server.store.where("photo", p -> true).size() == 1);
        assertEquals(1, backend.server.store.where("photo", p -> true).size());

        ActivityMyPhoto again = openPublicAlbum(home);
        TextView publicTab = (TextView) again.findViewById(R.id.photo_tab_public);
        backend.waitFor(() -> again.getString(R.string.photo_public_count, 1).contentEquals(publicTab.getText()));
        assertEquals(again.getString(R.string.photo_public_count, 1), publicTab.getText().toString());
    }

    /** Taps the me tab's albums row and the public tab of the albums screen that it opens. */
    private ActivityMyPhoto openPublicAlbum(ActivityHome home) throws Exception {
        home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.pcenter_pic).performClick();
        ActivityController<ActivityMyPhoto> screen = Robolectric.buildActivity(ActivityMyPhoto.class,
                shadowOf(home).getNextStartedActivity()).setup().visible();
        albums.add(screen);
        screen.get().findViewById(R.id.photo_tab_public).performClick();
        backend.settle();
        return screen.get();
    }

    /** The grid of the albums page that the pager shows. */
    private static GridView shownGrid(ActivityMyPhoto myPhoto) {
        for (Fragment page : myPhoto.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return ((PullToRefreshGridView) page.getView().findViewById(R.id.pull_refresh_grid))
                        .getRefreshableView();
            }
        }
        return null;
    }
}
