package com.netease.service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void aSwitchSetOnOneScreenIsReadOnTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // defaults: alerts on, no quiet hours
        assertTrue(AppSettings.isMsgNotifyOn(context));
        assertFalse(com.netease.service.prefs.AppSettings.isNoDisturbingEnabled(context));

        // the push settings screen (service.prefs) turns them off ...
        com.netease.service.prefs.AppSettings.setPushMsgEnabled(context, false);
        com.netease.service.prefs.AppSettings.setSoundEnabled(context, false);
        com.netease.service.prefs.AppSettings.setNoDisturbingStart(context, 22);
        // ... and the settings page (service.preference) and the push task (service.config) see it
        assertFalse(com.netease.service.preference.AppSettings.isMsgNotifyOn(context));
        assertFalse(AppSettings.isChatNotifyEnabled(context));
        assertFalse(com.netease.service.preference.AppSettings.isSoundOn(context));
        assertEquals(22, AppSettings.getNoDisturbingStart(context));
        // stored, not cached: a fresh read of the preference file holds the value
        assertFalse(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("push_msg", true));
    }

    @Test
    public void perUserSettingsAndListsRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        // the switch takes (value, uid); the gift screens read it by uid
        com.netease.service.preference.AppSettings.setGiftsPicToneOn(context, false, 7L);
        assertFalse(AppSettings.isGiftSoundEnabled(context, 7L));
        assertFalse(AppSettings.isSoundEnabled(context, "7"));
        assertTrue(AppSettings.isGiftSoundEnabled(context, 8L));

        assertNull(AppSettings.getSearchHistory(context, true));
        AppSettings.saveSearchHistory(context, new LinkedList<String>(Arrays.asList("42", "17")), true);
        assertEquals(Arrays.asList("42", "17"), AppSettings.getSearchHistory(context, true));
        assertNull(AppSettings.getSearchHistory(context, false));
    }
}
