package com.netease.idate.webview;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.robolectric.Robolectric;

/** The way the web tests reach a web screen: home's "me" tab, its account row (the coin charge page). */
public final class WebScreens {
    private WebScreens() {
    }

    /** The coin charge page, opened from the "me" page's account row; laid out. */
    public static ActivityWeb coinCharge(FeedServer feed) throws Exception {
        ActivityHome home = AlbumScreens.meTab(feed);
        Finger.tap(AlbumScreens.onMePage(home, R.id.pcenter_account));
        return Robolectric.buildActivity(ActivityWeb.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }
}
