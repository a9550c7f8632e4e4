/*
 * Checks that PairingManager's skip-animation flag follows the stored feature tags, and that
 * starting the app replaces those tags with the server's list. The test stores a tag naming the
 * feature and sees the flag on. It then launches the splash screen against a FeedServer backend
 * that lists no such feature and waits until the flag turns off.
 */
package com.netease.idate.pairing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.launcher.ActivitySplash;
import com.netease.service.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pairing's skip-animation feature follows the server's gray features: one the server no longer lists stops. */
@RunWith(RobolectricTestRunner.class)
public class PairingManagerTest {
    @Test
    public void startReplacesTheStoredFeaturesWithTheServers() throws Exception {
        FeedServer backend = new FeedServer();
        try {
            AppSettings.setTags("luckyPair_skip_animation,");
            assertTrue(PairingManager.getInstance().isSkipAnimation());
            Robolectric.buildActivity(ActivitySplash.class).setup();
            // The stand-in lists no gray features.
            backend.waitFor(() -> !PairingManager.getInstance().isSkipAnimation());
            assertFalse(PairingManager.getInstance().isSkipAnimation());
        } finally {
            // The backend is stopped even when a check fails.
            backend.stop();
        }
    }
}
