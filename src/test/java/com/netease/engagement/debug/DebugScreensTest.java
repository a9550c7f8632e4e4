/*
 * Follows the debug screen's crash-log path in a single test. Tapping the crash entry on
 * DebugActivity has to start CrashInfoActivity, and a log file written to disk has to be counted
 * by CrashLogs.loadRecords. The crash screen, built from the captured intent, has to list exactly
 * that one record. Its action bar's right button then has to empty both the store and the list.
 */
package com.netease.engagement.debug;

import com.netease.date.Finger;

import android.content.Intent;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.debug.crash.CrashInfoActivity;
import com.netease.engagement.debug.crash.CrashLogs;
import com.netease.common.storage.CacheStorage;
import com.netease.engagement.view.PullListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The debug list opens the crash log screen, which lists the stored crash logs and clears them. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Test
    public void theCrashLogScreenListsStoredLogsAndClearsThem() throws Exception {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Finger.tap(debug.findViewById(R.id.setting_crash_info));
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(CrashInfoActivity.class.getName(), next.getComponent().getClassName());

        // The crash logs sit beside the app's cache folder.
        File cache = new File(CacheStorage.getCachePath());
        // If the cache folder exists, debug/crash is resolved against its parent; otherwise it is
        // resolved against the cache path itself. mkdirs also creates any missing parent folders.
        File dir = new File(cache.exists() ? cache.getParentFile() : cache, "debug/crash");
        dir.mkdirs();
        Files.write(new File(dir, "1700000000000").toPath(), "java.lang.RuntimeException: Force Crash !".getBytes());
        assertEquals(1, CrashLogs.loadRecords().size());

        CrashInfoActivity crashes = Robolectric.buildActivity(CrashInfoActivity.class, next).setup().get();
        ListView list = ((PullListView) crashes.findViewById(R.id.mPullListView)).getRefreshableView();
        // The header and footer views are subtracted because a ListView's adapter counts them too,
        // which leaves only the data rows.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        Finger.tap(crashes.getActionBarView().getRightButton());
        assertEquals(0, CrashLogs.loadRecords().size());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
