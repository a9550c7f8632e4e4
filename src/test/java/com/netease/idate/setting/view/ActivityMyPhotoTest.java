package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/** A woman's own photos open on her private pictures; the add cell starts a private upload. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyPhotoTest {
    private FeedServer feed;
    private ActivityController<ActivityMyPhoto> controller;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        // The screen registers on the app's event bus until it is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        feed.stop();
    }

    @Test
    public void privatePicturesListedAndAddStartsUpload() throws Exception {
        for (int i = 0; i < 2; i++) {
            feed.server.store.put("photo", Store.obj("uid", feed.me, "type", 1, "picUrl", feed.server.baseUrl() + "/p" + i,
                    "smallPicUrl", feed.server.baseUrl() + "/p" + i, "status", 0, "time", System.currentTimeMillis()));
        }
        // The personal centre's pictures row, for a woman.
        controller = SettingScreens.fromMe(feed, R.id.pcenter_pic, ActivityMyPhoto.class);
        ActivityMyPhoto screen = controller.get();
        final PhotoListFragment shown = (PhotoListFragment) screen.pagerAdapter.getItem(screen.viewPager.getCurrentItem());
        GridView grid = shown.pullRefreshGrid.getRefreshableView();
        // The add cell and the two pictures, laid out.
        feed.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(3, grid.getChildCount());

        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("KEY_UPLOAD_PIC_TYPE", -1));
    }
}
