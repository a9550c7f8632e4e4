/*
 * Checks two settings kept in AppSettings. The first signs in with the user config, opens settings
 * from the "me" page, expects pia allowed, taps its switch and expects it not allowed. The second
 * opens language settings, expects save disabled until another row is picked, then picks the
 * second row, saves and expects language 1. Each test creates its own FeedServer and stops it in
 * finally.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings are stored and read back: the pia switch of the settings screen and the language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistTest {

    @Test
    public void piaSwitchIsStored() throws Exception {
        // Signed in, with the user config that sign-in loads.
        FeedServer feed = new FeedServer();
        try {
            // Inside the try, so a failing config load still stops the server.
            feed.loadUserConfig();
            ActivitySetting page = SettingScreens.fromMe(feed, R.id.pcenter_setting, ActivitySetting.class).get();
            assertTrue(AppSettings.isAllowPia(RuntimeEnvironment.getApplication()));
            Finger.tap(page.findViewById(R.id.send_dynamic_pia_switcher).findViewById(R.id.tag_switch));
            assertFalse(AppSettings.isAllowPia(RuntimeEnvironment.getApplication()));
        } finally {
            feed.stop();
        }
    }

    @Test
    public void languageIsSavedOnlyWhenChanged() throws Exception {
        FeedServer feed = new FeedServer();
        try {
            ActivityLanguageSettig page = SettingScreens.fromSettings(feed, R.id.setting_language,
                    ActivityLanguageSettig.class).get();
            View save = page.getActionBarView().getRightButton();
            // Save starts disabled; it is enabled only once a different language row is picked.
            assertFalse(save.isEnabled());
            Finger.tap(page.findViewById(R.id.languageSettingLayout2));
            assertTrue(save.isEnabled());
            Finger.tap(save);
            // The second language row is stored as 1.
            assertEquals(1, AppSettings.getLanguage());
        } finally {
            feed.stop();
        }
    }
}
