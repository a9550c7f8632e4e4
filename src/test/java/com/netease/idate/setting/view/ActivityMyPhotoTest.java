package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
        PhotoListFragment shown = open(2);
        GridView grid = shown.pullRefreshGrid.getRefreshableView();
        // The add cell and the two pictures, laid out.
        feed.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(3, grid.getChildCount());

        Finger.tap(grid.getChildAt(0));
        Intent upload = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("KEY_UPLOAD_PIC_TYPE", -1));
    }

    /** With more pictures than a page holds, the grid offers pulling up for the next page. */
    @Test
    public void aFullPageOffersTheNext() throws Exception {
        PhotoListFragment shown = open(21);
        feed.waitFor(() -> shown.pictures.size() == 20);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, shown.pullRefreshGrid.getMode());
    }

    /** The private pictures list of the personal centre's pictures row (a woman's), with the count of pictures. */
    private PhotoListFragment open(int pictures) throws Exception {
        for (int i = 0; i < pictures; i++) {
            feed.server.store.put("photo", Store.obj("uid", feed.me, "type", 1, "picUrl", feed.server.baseUrl() + "/p" + i,
                    "smallPicUrl", feed.server.baseUrl() + "/p" + i, "status", 0, "time", System.currentTimeMillis()));
        }
        controller = SettingScreens.fromMe(feed, R.id.pcenter_pic, ActivityMyPhoto.class);
        ActivityMyPhoto screen = controller.get();
        return (PhotoListFragment) screen.pagerAdapter.getItem(screen.viewPager.getCurrentItem());
    }
}
