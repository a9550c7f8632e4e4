package com.netease.idate.album.explorer.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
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
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        backend.settle();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4).performClick();
        backend.settle();
        home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.pcenter_pic).performClick();

        albums = Robolectric.buildActivity(ActivityMyPhoto.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        ActivityMyPhoto myPhoto = albums.get();
        myPhoto.findViewById(R.id.photo_tab_public).performClick();
        backend.settle();
        GridView publicGrid = shownGrid(myPhoto);
        View add = publicGrid.getChildAt(0);
        publicGrid.performItemClick(add, 0, publicGrid.getItemIdAtPosition(0));

        Intent request = shadowOf(myPhoto).getNextStartedActivity();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, request).setup().visible().get();
        backend.settle();
        GridView grid = (GridView) picker.findViewById(R.id.multiPhotoUploadGridView);
        assertEquals(3, grid.getChildCount());
        assertTrue(grid.getChildAt(0).getWidth() > 0 && grid.getChildAt(0).getHeight() > 0);
        grid.getChildAt(0).findViewById(R.id.mCb).performClick();
        grid.getChildAt(2).findViewById(R.id.mCb).performClick();
        picker.findViewById(R.id.pic_send_tv).performClick();

        // Both are stored as public photos, and the albums page shows them after its add cell.
        backend.waitFor(() -> publicGrid.getAdapter().getCount() == 3);
        assertEquals(2, backend.server.store.where("photo", p -> p.get("uid").getAsLong() == backend.me
                && p.get("type").getAsInt() == 0).size());
        publicGrid.measure(View.MeasureSpec.makeMeasureSpec(publicGrid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(publicGrid.getHeight(), View.MeasureSpec.EXACTLY));
        publicGrid.layout(publicGrid.getLeft(), publicGrid.getTop(), publicGrid.getRight(), publicGrid.getBottom());
        assertEquals(3, publicGrid.getChildCount());
        assertTrue(publicGrid.getChildAt(2).getWidth() > 0 && publicGrid.getChildAt(2).getHeight() > 0);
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
