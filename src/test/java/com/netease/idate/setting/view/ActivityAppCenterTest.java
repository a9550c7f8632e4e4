/*
 * Opens the app center from settings and checks the address its web view last loaded.
 */
package com.netease.idate.setting.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.ServerUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app center opens the server's app recommendation page for this platform. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAppCenterTest {
    @Test
    public void loadsRecommendPage() throws Exception {
        FeedServer feed = new FeedServer();
        try {
            ActivityAppCenter screen = SettingScreens.fromSettings(feed, R.id.setting_app_center,
                    ActivityAppCenter.class).get();

            // Robolectric's web view shadow keeps the last URL passed to it.
            String url = shadowOf(screen.webView.getWebView()).getLastLoadedUrl();
            // Only the prefix is fixed, so the channel value is left open. The URL is also the
            // failure message, so a mismatch prints it.
            assertTrue(url, url.startsWith(ServerUrlConfig.getInstance().getBaseUrl() + "recommend/apps?platform=1&channel="));
        } finally {
            feed.stop();
        }
    }
}
