/*
 * Sets the stored auto-play mode to 0, opens the video and GIF auto-play screen from settings, and
 * taps its third row, expecting mode 2 to be stored and the check to move from the first box to
 * the third. The server is stopped in finally, as the class has no teardown.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping an auto-play row checks only that row and stores its mode. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoGifSettingTest {
    @Test
    public void tapStoresMode() throws Exception {
        // Set before the screen opens, so mode 0 shows as the first box checked; the third row
        // then maps to mode 2.
        AppSettings.setAutoPlayMode(0);
        FeedServer feed = new FeedServer();
        try {
            ActivityVideoGifSetting screen = SettingScreens.fromSettings(feed, R.id.vedio_gif_wifi_setting,
                    ActivityVideoGifSetting.class).get();
            assertTrue(((CheckBox) screen.findViewById(R.id.checkbox1)).isChecked());

            Finger.tap(screen.findViewById(R.id.gifSettingLayout3));

            assertEquals(2, AppSettings.getAutoPlayMode());
            assertFalse(((CheckBox) screen.findViewById(R.id.checkbox1)).isChecked());
            assertTrue(((CheckBox) screen.findViewById(R.id.checkbox3)).isChecked());
        } finally {
            feed.stop();
        }
    }
}
