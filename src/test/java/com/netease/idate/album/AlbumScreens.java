package com.netease.idate.album;

import com.netease.date.Finger;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.setting.view.ActivityMyPhoto;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.robolectric.Shadows.shadowOf;

/** The way the picture tests reach their screens: home's "me" tab, and from it the albums' public page. */
public final class AlbumScreens {
    private AlbumScreens() {
    }

    /** Home, laid out, with its "me" tab tapped. */
    public static ActivityHome meTab(FeedServer backend) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        backend.settle();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4));
        backend.settle();
        return home;
    }

    /** The view with the id on the "me" page. */
    public static View onMePage(ActivityHome home, int id) {
        return home.getHomeFragment().getTabFragment(4).getView().findViewById(id);
    }

    /** Taps the "me" page's albums row and the public tab of the albums screen that it opens. */
    public static ActivityController<ActivityMyPhoto> publicAlbum(ActivityHome home, FeedServer backend) throws Exception {
        Finger.tap(onMePage(home, R.id.pcenter_pic));
        ActivityController<ActivityMyPhoto> albums = Robolectric.buildActivity(ActivityMyPhoto.class,
                shadowOf(home).getNextStartedActivity()).setup().visible();
        Finger.tap(albums.get().findViewById(R.id.photo_tab_public));
        backend.settle();
        return albums;
    }

    /** The grid of the albums page that the pager shows. */
    public static GridView shownGrid(ActivityMyPhoto albums) {
        for (Fragment page : albums.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return ((PullToRefreshGridView) page.getView().findViewById(R.id.pull_refresh_grid))
                        .getRefreshableView();
            }
        }
        return null;
    }
}
