package com.netease.idate.setting.view;

import android.app.Activity;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The way the settings tests reach their screens: a row of home's "me" page, or a row of the settings screen. */
final class SettingScreens {
    private SettingScreens() {
    }

    /** Taps the row with the id on home's "me" page, once it is shown, and runs the screen that it starts. */
    static <T extends Activity> ActivityController<T> fromMe(FeedServer feed, int row, Class<T> screen) throws Exception {
        ActivityHome home = AlbumScreens.meTab(feed);
        View view = AlbumScreens.onMePage(home, row);
        feed.waitFor(view::isShown);
        view.performClick();
        return next(home, screen);
    }

    /** Taps the row with the id on the settings screen (opened from the "me" page) and runs the screen that it starts. */
    static <T extends Activity> ActivityController<T> fromSettings(FeedServer feed, int row, Class<T> screen) throws Exception {
        ActivitySetting settings = fromMe(feed, R.id.pcenter_setting, ActivitySetting.class).get();
        feed.settle();
        settings.findViewById(row).performClick();
        return next(settings, screen);
    }

    /** Runs, laid out, the screen that the activity started last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().visible();
    }
}
