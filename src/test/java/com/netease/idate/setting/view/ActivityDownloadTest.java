/*
 * Saves a package file on the server and hands its URL to the app center web view's download
 * listener, as a link on the page would. The download screen then runs to its end, and the test
 * checks the install intent. The file that intent points at must hold the same bytes that were
 * saved.
 */
package com.netease.idate.setting.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A package offered on the app center page downloads on the download screen and goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDownloadTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void downloadedPackageGoesToTheInstaller() throws Exception {
        byte[] apk = "a package".getBytes(StandardCharsets.UTF_8);
        String url = feed.server.store.saveFile(apk, "application/vnd.android.package-archive");
        ActivityAppCenter center = SettingScreens.fromSettings(feed, R.id.setting_app_center, ActivityAppCenter.class).get();
        // The page's link to the package: the web view hands it to the download listener.
        shadowOf(center.webView.getWebView()).getDownloadListener()
                .onDownloadStart(url, "", "", "application/vnd.android.package-archive", apk.length);

        ActivityDownload screen = SettingScreens.next(center, ActivityDownload.class).get();
        // The screen finishing marks the end of the download.
        feed.waitFor(screen::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data path names a local file, and its bytes must match the saved ones.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
